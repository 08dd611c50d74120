package com.android.gpsnavigation.activities.Area;

import a9.g_2;
import a9.j_2;
import a9.k_2;
import a9.l_2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.q_2;
import androidx.activity.r;
import androidx.appcompat.app.AppCompatActivity;

import com.android.gpsnavigation.MyRouteApp;
import com.android.gpsnavigation.activities.SplashActivity;
import com.bumptech.glide.manager.f;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R;

import databinding.AreaControls;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import veltelix.app.ads.AdRegistry;
import veltelix.app.ads.AdsManager;

import app.billing.PurchaseManager;

import app.ui.listeners.MapClickListener;
import app.ui.listeners.MapControlClickListener;
import app.ui.listeners.MultiActionClickListener;
import app.ui.listeners.MultiActionClickListener2;
import app.ui.listeners.NavigationButtonClickListener;
import app.ui.listeners.NavigationClickListener;
import app.ui.listeners.OptionClickListener;
import app.ui.listeners.SearchClickListener;

import model.MapOption;

import pm.PlaceClickListener;
import pm.PurchaseListener;

import routemaps.ExitAdClickListener;
import routemaps.ScreenshotClickListener;
import routemaps.SearchLocationListener;
import routemaps.ShowAdClickListener;

import app.map.liveearth.MultiTaskRunnable;

import app.maps.ActivityAnalyticsProvider;
import app.maps.LocationFetcher;
import app.maps.RouteGeometry;
import app.maps.SpeechResultHandler;

import y8.s_2;

/**
 * Area and distance screen: map taps build a list of points, drawn as a polygon or a polyline
 * depending on mapOption.shape.
 */
public class RouteMapsActivity extends AppCompatActivity implements y8.e_2, PurchaseListener, PlaceClickListener {
    public static final int DEFAULT_REQUEST_CODE;
    /**
     * Request code sent with speechIntent and matched again in onActivityResult.
     */
    private static final int GET_RECOGNIZED_SPEECH = 862;
    public y8.b_2 googleMap;
    public Location currentLocation;
    public j_2 polygon;
    public l_2 polyline;
    public g_2 startMarker;
    public MapOption mapOption;
    public TextView totalAreaText;
    public TextView totalDistanceText;
    public TextView shareText;
    public LatLng searchedLatLng;
    public FrameLayout bannerContainer;
    public RelativeLayout bannerHolder;
    public LinearLayout searchLayout;
    public ImageView micView;
    public TextView searchLocationText;
    public LocationFetcher locationFetcher;
    public AreaControls controls;
    /**
     * points and markers grow together in the tap handler, so entry i of each comes from the same
     * tap. The search-result marker goes into neither list.
     */
    public final ArrayList<LatLng> points = new ArrayList<>();
    public final ArrayList<g_2> markers = new ArrayList<>();
    public final Geocoder geocoder = new Geocoder(MyRouteApp.AppContextHolder.getAppContext().getApplicationContext(), Locale.getDefault());
    public final Intent speechIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");

    static {
        DEFAULT_REQUEST_CODE = 0;
    }

    // Stores the dragged marker's new position in place of its old point and redraws the shape
    public static void updateMarkerPoint(RouteMapsActivity activity, g_2 marker, boolean update) {
        u8.b_2 delegate = marker.a;
        Object tag;
        try {
            // The tag holds the position this marker was last stored at, and it must equal an
            // entry of points. indexOf matches by LatLng equality and returns the first match. If
            // nothing matches, index is -1 and set throws IndexOutOfBoundsException.
            tag = l8.d_2.L0(delegate.zzh());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        LatLng startPosition = (LatLng) tag;
        ArrayList<LatLng> points = activity.points;
        int index = points.indexOf(startPosition);
        LatLng position;
        try {
            position = delegate.zzi();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        points.set(index, position);
        LatLng newPosition;
        try {
            newPosition = delegate.zzi();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // Re-tag the marker with its new position. Without this, the next drag would look up the
        // old point and not find it in points.
        try {
            delegate.g0(new l8.d_2<>(newPosition));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        // With update false the shape is redrawn but the area and distance text is left as it was.
        // For any other shape nothing is redrawn, even though points has changed.
        MapOption.AreaShape shape = activity.mapOption.shape;
        if (shape == MapOption.AreaShape.POLYGON) {
            activity.drawPolygon(points);
            if (update)
                activity.showAreaAndDistance(points);

        } else if (shape == MapOption.AreaShape.POLYLINE) {
            activity.drawPolyline(points);
            if (update)
                activity.showDistance(points);

        }
    }

    /**
     * Renders the drawable into a bitmap of its intrinsic size. A drawable with no intrinsic size
     * (-1) makes createBitmap throw IllegalArgumentException. ARGB_8888 keeps the transparency
     * around the icon.
     */
    public static Bitmap createBitmapFromResource(RouteMapsActivity activity, int resId) {
        Drawable drawable = o2.a_2.c_2.b(activity, resId);

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public final void logEvent(String eventKey)
    {
        // Any key containing either splash substring only goes to the debug log. Every other key
        // is also handed to FirebaseAnalytics with an empty Bundle. A null key throws
        // NullPointerException.
        if (eventKey.contains("Splash_Native_Impression") || eventKey.contains("Splash_Native_Clicked"))
        {
            Log.d("mylog", "adEvent: splash");
        } else
        {
            Log.d("eventKey", eventKey);
            tm.j_2 analytics = tm.d_2.b(new ActivityAnalyticsProvider(this));
            Bundle bundle = new Bundle();
            ((FirebaseAnalytics) analytics.getValue()).a(bundle, eventKey);
        }
    }

    /**
     * Builds the whole polygon from list on every call and then replaces the polygon field with
     * it. Fill, stroke colour and width are read from mapOption each time, so a changed option
     * shows on the next redraw. Every element must be a LatLng or the loop throws
     * ClassCastException.
     */
    public final void drawPolygon(ArrayList list) {
        j_2 current = this.polygon;
        if (current != null) {
            try {
                current.a.zzo();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        k_2 options = new k_2();
        MapOption option = mapOption;
        options.g = option.fillColor;
        options.f = option.strokeColor;
        options.e = option.strokeWidth;
        e8.m_2.j(list, "points must not be null.");
        for (LatLng point : (ArrayList<LatLng>) list) {
            options.c.add(point);
        }
        // googleMap stays null until b runs, so this must not be reached before the map is ready.
        y8.b_2 map = googleMap;
        j_2 created;
        try {
            created = new j_2(map.a.y2(options));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        polygon = created;
    }

    /**
     * Same rebuild as drawPolygon, but for an open path: it takes stroke colour and width and no
     * fill.
     */
    public final void drawPolyline(ArrayList list) {
        l_2 current = polyline;
        if (current != null) {
            try {
                current.a.zzp();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
        a9.m_2 options = new a9.m_2();
        MapOption option = mapOption;
        options.e = option.strokeColor;
        options.d = option.strokeWidth;
        e8.m_2.j(list, "points must not be null.");
        for (LatLng point : (ArrayList<LatLng>) list) {
            options.c.add(point);
        }
        y8.b_2 map = googleMap;
        l_2 created;
        try {
            created = new l_2(map.a.p0(options));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        polyline = created;
    }

    /**
     * Only the first call adds a marker. Later calls hand the new point to the existing
     * startMarker, so this method never creates a second one.
     */
    public final void setStartMarker(LatLng point) {
        g_2 marker = startMarker;
        if (marker != null) {
            try {
                marker.a.i1(point);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        } else {
            Bitmap bitmap = RouteGeometry.drawableToBitmap(this);
            try {
                y8.b_2 map = googleMap;
                a9.h_2 options = new a9.h_2();
                options.a(point);
                options.f = q_2.n(bitmap);
                options.i = false;
                startMarker = map.b(options);
            } catch (Exception e) {
                y8.b_2 map = googleMap;
                a9.h_2 options = new a9.h_2();
                options.a(point);
                options.f = q_2.l();
                options.i = false;
                startMarker = map.b(options);
            }
        }
    }

    /**
     * Both values are printed with two decimals in Locale.ENGLISH, so the separator is always a
     * dot. For example, 1234.567 becomes "1234.57". The unit labels come from string resources.
     */
    public final void showAreaAndDistance(ArrayList list) {
        double area = RouteGeometry.sphericalArea(list);
        totalAreaText.setText(String.format(Locale.ENGLISH, "%.2f", area) + getString(R.string.mm_label));
        double distance = RouteGeometry.pathDistance(list);
        totalDistanceText.setText(String.format(Locale.ENGLISH, "%.2f", distance) + getString(R.string.m_label));
    }

    public final void showDistance(ArrayList list) {
        double distance = RouteGeometry.pathDistance(list);
        totalDistanceText.setText(String.format(Locale.ENGLISH, "%.2f", distance) + getString(R.string.m_label));
    }

    @Override
    public final void b(y8.b_2 map) {
        // Runs once the map is ready, and googleMap is non-null only from here on. Location fixes
        // and place results that arrive earlier skip their map work. The camera goes to
        // mapOption's coordinates and zoom, so onCreate must already have set mapOption.
        this.googleMap = map;
        map.f(2);
        googleMap.e().d(false);
        googleMap.e().g();
        googleMap.e().i();
        googleMap.e().j();
        this.googleMap.f(4);

        LatLng latLng = new LatLng(this.mapOption.latitude, this.mapOption.longitude);
        y8.b_2 map1 = this.googleMap;
        float zoom = this.mapOption.zoom;

        l8.b_2 cameraUpdate;
        try {
            z8.a_2 factory = k8.a_2.e;
            e8.m_2.j(factory, "CameraUpdateFactory is not initialized");
            l8.b_2 update = factory.d1(latLng, zoom);
            e8.m_2.i(update);
            cameraUpdate = update;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        try {
            map1.a.l0(cameraUpdate);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        y8.b_2 map2 = this.googleMap;
        // Each tap adds a draggable marker and a point to the measured shape
        y8.b_2.d_2 clickListener = new y8.b_2.d_2() {
            @Override
            public final void b(LatLng point) {
                a9.a_2 icon = q_2.n(createBitmapFromResource(RouteMapsActivity.this, R.drawable.ic_route_green));
                y8.b_2 current = googleMap;
                a9.h_2 options = new a9.h_2();
                options.a(point);
                options.f = icon;
                options.i = true;
                g_2 marker = current.b(options);
                try {
                    // The tap point is stored as the marker's tag so that updateMarkerPoint can
                    // later find this marker's entry in points.
                    marker.a.g0(new l8.d_2<>(point));
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                markers.add(marker);
                points.add(point);
                // Each tap redraws and recomputes from the full list, so the work grows with the
                // number of points.
                MapOption.AreaShape shape = mapOption.shape;
                if (shape == MapOption.AreaShape.POLYGON) {
                    drawPolygon(points);
                    showAreaAndDistance(points);
                } else if (shape == MapOption.AreaShape.POLYLINE) {
                    drawPolyline(points);
                    showDistance(points);
                }
            }
        };

        z8.b_2 delegate = map2.a;
        try {
            delegate.H1(new s_2(clickListener));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        y8.b_2 map3 = this.googleMap;
        y8.b_2.f dragListener = new y8.b_2.f() {};
        z8.b_2 delegate1 = map3.a;
        try {
            delegate1.Y0(new y8.m_2(dragListener));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onSubscriptionPurchased() {
        f.i().f("IN_APP_PURCHASE", true);
        View view = getWindow().getDecorView();
        // The runnable is posted to the main looper only while the decor view is shown. The line
        // above runs either way.
        if (view.isShown()) {
            Intent repeater = new Intent(this, SplashActivity.class);
            Log.i("MyPurchase", "showProgressDialog: in progress dialog");
            new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(this, 5, repeater));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GET_RECOGNIZED_SPEECH:
                // An empty recogniser result shows a retry toast. A cancelled result or null data
                // does nothing.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> result = new ArrayList<>();
                    result = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                    if (result.size() > 0) {
                        SpeechResultHandler.handle(this, result, new SearchLocationListener(this));
                    } else {
                        Toast.makeText(this, "Please try again later", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Place search result. The coordinates arrive as string extras: a missing one throws
            // NullPointerException, and a non-numeric one throws NumberFormatException.
            case 1001:
                if (data != null) {
                    String name = data.getStringExtra("placeName");
                    searchLocationText.setText(name);
                    String latitudeExtra = data.getStringExtra("latitude");
                    Objects.requireNonNull(latitudeExtra);
                    double latitude = Double.parseDouble(latitudeExtra);
                    String longitudeExtra = data.getStringExtra("longitude");
                    Objects.requireNonNull(longitudeExtra);
                    double longitude = Double.parseDouble(longitudeExtra);
                    searchedLatLng = new LatLng(latitude, longitude);
                    y8.b_2 map = googleMap;
                    // If the map is not ready yet, the place name and searchedLatLng are still
                    // kept, but no marker is added and the camera does not move.
                    if (map != null) {
                        a9.h_2 options = new a9.h_2();
                        options.f = q_2.l();
                        options.a(searchedLatLng);
                        // This marker is not added to markers or points, so it is not part of the
                        // measurement.
                        map.b(options);
                        y8.b_2 map1 = googleMap;
                        LatLng target = searchedLatLng;
                        e8.m_2.j(target, "location must not be null.");
                        // Zoom 18 with zero bearing and zero tilt looks straight down on the
                        // place.
                        map1.c(k8.a_2.t(new CameraPosition(target, 18.0F, 0.0F, 0.0F)));
                    }
                } else {
                    Toast.makeText(this, "Please select place to travel", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public final void onBackPressed()
    {
        // super.onBackPressed is not called. The screen always closes through finish, after the
        // ads manager has been called.
        AdsManager.Companion.onActivityVisible(this);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.route_activity_maps, null, false);
        int id;
        // Looks up every required view; the first missing one is reported after this block
        missingId:
        {
            id = R.id.back_from_area_calc;
            if ((ImageButton) r.s(id, rootView) == null) {
                break missingId;
            }
            id = R.id.bottom_layout;
            if ((LinearLayout) r.s(id, rootView) == null) {
                break missingId;
            }
            id = R.id.default_in_area;
            LinearLayout defaultInArea = (LinearLayout) r.s(id, rootView);
            if (defaultInArea == null) {
                break missingId;
            }
            id = R.id.mic_in_area;
            if ((ImageButton) r.s(id, rootView) == null) {
                break missingId;
            }
            id = R.id.reposition_in_area;
            ImageButton repositionInArea = (ImageButton) r.s(id, rootView);
            if (repositionInArea == null) {
                break missingId;
            }
            id = R.id.reset_in_area;
            if ((ImageButton) r.s(id, rootView) == null) {
                break missingId;
            }
            // The inflated root must be a LinearLayout, or this cast throws ClassCastException.
            LinearLayout root = (LinearLayout) rootView;
            id = R.id.satellite_in_area;
            LinearLayout satelliteInArea = (LinearLayout) r.s(id, rootView);
            if (satelliteInArea == null) {
                break missingId;
            }
            id = R.id.screenshot_in_area;
            if ((ImageButton) r.s(id, rootView) == null) {
                break missingId;
            }
            id = R.id.search_layout_in_area;
            if ((LinearLayout) r.s(id, rootView) == null) {
                break missingId;
            }
            id = R.id.search_location_in_area;
            if ((TextView) r.s(id, rootView) == null) {
                break missingId;
            }
            id = R.id.share_in_area;
            if ((TextView) r.s(id, rootView) == null) {
                break missingId;
            }
            id = R.id.terrain_in_area;
            LinearLayout terrainInArea = (LinearLayout) r.s(id, rootView);
            if (terrainInArea == null) {
                break missingId;
            }
            id = com.mapbox.maps.R.id.title;
            if ((TextView) r.s(id, rootView) == null) {
                break missingId;
            }
            id = R.id.total_area_tv;
            if ((TextView) r.s(id, rootView) == null) {
                break missingId;
            }
            id = R.id.total_distance_tv;
            if ((TextView) r.s(id, rootView) == null) {
                break missingId;
            }
            id = R.id.zoom_in_area;
            ImageButton zoomInArea = (ImageButton) r.s(id, rootView);
            if (zoomInArea == null) {
                break missingId;
            }
            id = R.id.zoom_out_area;
            ImageButton zoomOutArea = (ImageButton) r.s(id, rootView);
            if (zoomOutArea == null) {
                break missingId;
            }

            // setContentView runs only after every lookup has succeeded, so a missing view fails
            // before anything is shown.
            controls = new AreaControls(root, defaultInArea, repositionInArea, satelliteInArea, terrainInArea, zoomInArea, zoomOutArea);
            setContentView(root);
            // This is a static field, so purchase callbacks go to whichever activity assigned it
            // last.
            PurchaseManager.purchaseListener = this;

            Log.d("eventKey", "AreaCalculator_landed");
            tm.j_2 analytics = tm.d_2.b(new ActivityAnalyticsProvider(this));
            Bundle bundle = new Bundle();
            ((FirebaseAnalytics) analytics.getValue()).a(bundle, "AreaCalculator_landed");
            // This extra must hold a MapOption. b and every redraw read mapOption without a null
            // check.
            this.mapOption = (MapOption) getIntent().getParcelableExtra("map_option");
            this.searchLayout = (LinearLayout) findViewById(R.id.search_layout_in_area);
            this.micView = (ImageView) findViewById(R.id.mic_in_area);
            this.searchLocationText = (TextView) findViewById(R.id.search_location_in_area);
            this.bannerContainer = (FrameLayout) findViewById(R.id.admobe_banner_container);
            this.bannerHolder = (RelativeLayout) findViewById(R.id.banner_holder);

            if (f.i().a()) {
                bannerHolder.setVisibility(View.GONE);
            } else {
                bannerHolder.setVisibility(View.VISIBLE);
            }

            AdRegistry.InterstitialEvents.showBanner(this, bannerContainer);
            this.locationFetcher = new LocationFetcher();

            RouteLocationListener listener = new RouteLocationListener(this);
            // The fix comes back through RouteLocationListener, which moves the work onto the UI
            // thread.
            this.locationFetcher.requestLocation(this, listener);
            this.speechIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "en-US");

            micView.setOnClickListener(view -> {
                try {
                    // If no speech recogniser is available, this throws ActivityNotFoundException,
                    // which is caught below and shown as a toast.
                    this.startActivityForResult(speechIntent, GET_RECOGNIZED_SPEECH);
                } catch (ActivityNotFoundException e) {
                    Log.e("Address Input", "Not Working : ${a.printStackTrace()}");
                    Toast.makeText(this, "Oops! Your device doesn\u2019t support Speech to Text", Toast.LENGTH_SHORT).show();
                }
            });

            searchLayout.setOnClickListener(new NavigationClickListener(this, 2));

            ((SupportMapFragment) K().C(R.id.map_in_area)).d0(this);

            View screenshot = (ImageView) findViewById(R.id.screenshot_in_area);
            this.totalAreaText = (TextView) findViewById(R.id.total_area_tv);
            this.totalDistanceText = (TextView) findViewById(R.id.total_distance_tv);
            ((ImageView) findViewById(R.id.back_from_area_calc)).setOnClickListener(new ExitAdClickListener(this));
            screenshot.setOnClickListener(new ScreenshotClickListener(this));
            this.controls.defaultInArea.setOnClickListener(new MapClickListener(this, 1));
            this.controls.satelliteInArea.setOnClickListener(new OptionClickListener(this, 1));
            this.controls.terrainInArea.setOnClickListener(new ShowAdClickListener(this));
            this.controls.repositionInArea.setOnClickListener(new MultiActionClickListener(this, 1));
            this.controls.zoomInArea.setOnClickListener(new SearchClickListener(this, 1));
            this.controls.zoomOutArea.setOnClickListener(new MultiActionClickListener2(this, 1));
            this.shareText = (TextView) findViewById(R.id.share_in_area);
            ((ImageView) findViewById(R.id.reset_in_area)).setOnClickListener(new MapControlClickListener(this, 1));
            this.shareText.setOnClickListener(new NavigationButtonClickListener(this, 2));
            return;
        }
        // id still holds the first lookup that failed, so the message names that view's resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
