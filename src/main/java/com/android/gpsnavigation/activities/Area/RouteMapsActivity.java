/*
 * Lets the user measure a shape on a Google map: each tap adds a draggable marker and a vertex,
 * the polygon or polyline is redrawn from all vertices, and text views show its area and perimeter
 * or its length. onCreate checks that the layout holds every required view, reads the MapOption
 * extra that sets the shape kind, styling and first camera position, registers the activity with
 * billing and ad hooks, starts a location request and asks for the map. Nothing is drawn from taps
 * until onMapReady stores the map and installs the tap and drag listeners. Vertices live in
 * points, and each tap marker's tag holds its current vertex so a drag can find and replace it.
 * onActivityResult handles voice search results and a picked place, which gets its own marker and
 * a close camera view.
 */
package com.android.gpsnavigation.activities.Area;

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
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.r;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.gpsnavigation.MyRouteApp;
import com.android.gpsnavigation.activities.SplashActivity;
import com.android.gpsnavigation.utils.ShowVoiceSuggestionDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R;

import databinding.AreaControls;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import veltelix.app.ads.AdRegistry;
import veltelix.app.ads.AdsManager;
import veltelix.app.ads.NativeAdHost;

import app.billing.BillingHelper;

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

import app.maps.LocationFetcher;
import app.maps.RouteGeometry;

public class RouteMapsActivity extends AppCompatActivity implements OnMapReadyCallback, PurchaseListener, PlaceClickListener {
    public static final int DEFAULT_REQUEST_CODE;
    /**
     * Request code that ties the speech-recognition result in onActivityResult back to the mic
     * button's startActivityForResult call.
     */
    private static final int GET_RECOGNIZED_SPEECH = 862;
    /**
     * Null until onMapReady runs; LocationRunnable and the place-result branch check it, while the
     * drawing methods assume it is set.
     */
    public GoogleMap googleMap;
    /**
     * Last fix delivered through LocationRunnable, which stores null when no location was found.
     */
    public Location currentLocation;
    public Polygon polygon;
    public Polyline polyline;
    /**
     * The single start-location marker, created on the first fix and moved on later ones by
     * setStartMarker.
     */
    public Marker startMarker;
    /**
     * Read from the launching intent in onCreate; supplies the shape kind, colors, stroke width
     * and starting camera.
     */
    public MapOption mapOption;
    public TextView totalAreaText;
    public TextView totalDistanceText;
    public TextView shareText;
    /**
     * Coordinates of the place returned with request code 1001.
     */
    public LatLng searchedLatLng;
    public FrameLayout bannerContainer;
    public RelativeLayout bannerHolder;
    public LinearLayout searchLayout;
    public ImageView micView;
    public TextView searchLocationText;
    public LocationFetcher locationFetcher;
    public AreaControls controls;
    /**
     * Shape vertices in tap order; a drag replaces an entry in place, so the order of vertices
     * does not change on a drag.
     */
    public final ArrayList<LatLng> points = new ArrayList<>();
    /**
     * Markers added by map taps, appended together with their points in the tap handler.
     */
    public final ArrayList<Marker> markers = new ArrayList<>();
    public final Geocoder geocoder = new Geocoder(MyRouteApp.Companion.applicationContext().getApplicationContext(), Locale.getDefault());
    /**
     * Its language extras are added in onCreate, before the mic button can launch it.
     */
    public final Intent speechIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");

    static {
        DEFAULT_REQUEST_CODE = 0;
    }

    // Stores the dragged marker's new position in place of its old point and redraws the shape
    public static void updateMarkerPoint(RouteMapsActivity activity, Marker marker, boolean update) {
        // The tag holds the vertex this marker last stood on, and it must equal an entry in points
        // for indexOf to find it. With two equal vertices, the first one in the list is the one
        // replaced.
        Object tag = marker.getTag();
        LatLng startPosition = (LatLng) tag;
        ArrayList<LatLng> points = activity.points;
        int index = points.indexOf(startPosition);
        LatLng position = marker.getPosition();
        // Example: with points [A, B, C] and a marker tagged B dragged to B2, index is 1, points
        // become [A, B2, C] and the tag becomes B2, so the next drag event looks up B2.
        points.set(index, position);
        LatLng newPosition = marker.getPosition();
        marker.setTag(newPosition);

        // Shapes other than POLYGON and POLYLINE update the stored vertex but draw nothing.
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

    public static Bitmap createBitmapFromResource(RouteMapsActivity activity, int resId) {
        // Renders the drawable at its intrinsic size onto a fresh ARGB_8888 bitmap, because marker
        // icons here are built from bitmaps.
        Drawable drawable = ContextCompat.getDrawable(activity, resId);

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds equal the bitmap size, so the drawable fills it exactly at its intrinsic
        // dimensions.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public final void logEvent(String eventKey)
    {
        // Splash native ad impression and click keys only go to Logcat; every other key is also
        // sent to Firebase Analytics with an empty parameter bundle.
        if (eventKey.contains("Splash_Native_Impression") || eventKey.contains("Splash_Native_Clicked"))
        {
            Log.d("mylog", "adEvent: splash");
        } else
        {
            Log.d("eventKey", eventKey);
            Bundle bundle = new Bundle();
            FirebaseAnalytics.getInstance(this).logEvent(eventKey, bundle);
        }
    }

    @Override
    public final void onAdRequested(String placeName) {
        Log.d("adEvent", placeName);
    }

    public final void drawPolygon(ArrayList list) {
        // Removing the previous polygon first keeps a single polygon on the map, rebuilt from the
        // full vertex list on every change.
        Polygon current = this.polygon;
        if (current != null) {
            current.remove();
        }

        PolygonOptions options = new PolygonOptions();
        MapOption option = mapOption;
        options.fillColor(option.fillColor);
        options.strokeColor(option.strokeColor);
        options.strokeWidth(option.strokeWidth);
        // The unchecked cast assumes the list holds LatLng values, as points does.
        options.addAll((ArrayList<LatLng>) list);
        // googleMap stays null until onMapReady runs, so this must not be reached before the map
        // is ready.
        GoogleMap map = googleMap;
        Polygon created = map.addPolygon(options);
        polygon = created;
    }

    public final void drawPolyline(ArrayList list) {
        // As in drawPolygon, the old line is removed so each redraw leaves a single polyline.
        Polyline current = polyline;
        if (current != null) {
            current.remove();
        }
        PolylineOptions options = new PolylineOptions();
        MapOption option = mapOption;
        // A polyline has no fill, so only the stroke color and stroke width of mapOption apply.
        options.color(option.strokeColor);
        options.width(option.strokeWidth);
        options.addAll((ArrayList<LatLng>) list);
        GoogleMap map = googleMap;
        Polyline created = map.addPolyline(options);
        polyline = created;
    }

    public final void setStartMarker(LatLng point) {
        // An existing marker is only moved, so repeated fixes never stack start markers.
        Marker marker = startMarker;
        if (marker != null) {
            marker.setPosition(point);
        } else {
            Bitmap bitmap = RouteGeometry.drawableToBitmap(this);
            try {
                GoogleMap map = googleMap;
                MarkerOptions options = new MarkerOptions();
                options.position(point);
                options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                options.draggable(false);
                startMarker = map.addMarker(options);
            } catch (Exception e) {
                GoogleMap map = googleMap;
                MarkerOptions options = new MarkerOptions();
                options.position(point);
                options.icon(BitmapDescriptorFactory.defaultMarker());
                options.draggable(false);
                startMarker = map.addMarker(options);
            }
        }
    }

    public final void showAreaAndDistance(ArrayList list) {
        // Values are formatted with two decimals in Locale.ENGLISH, so 1234.5678 shows as
        // "1234.57" followed by the label resource, with a dot as the separator on any device
        // locale.
        double area = RouteGeometry.sphericalArea(list);
        totalAreaText.setText(String.format(Locale.ENGLISH, "%.2f", area) + getString(R.string.mm_label));
        // The perimeter closes the polygon back to its first point.
        ArrayList closed = new ArrayList(list);
        // Example: [A, B, C] becomes [A, B, C, A], so the closing edge from C to A is measured; an
        // empty list stays empty.
        if (!list.isEmpty()) closed.add(list.get(0));
        double distance = RouteGeometry.pathDistance(closed);
        totalDistanceText.setText(String.format(Locale.ENGLISH, "%.2f", distance) + getString(R.string.m_label));
    }

    public final void showDistance(ArrayList list) {
        // The path stays open here: [A, B, C] measures only A to B and B to C.
        double distance = RouteGeometry.pathDistance(list);
        totalDistanceText.setText(String.format(Locale.ENGLISH, "%.2f", distance) + getString(R.string.m_label));
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        // The field is set first because the listeners and draw methods read googleMap rather than
        // this parameter.
        this.googleMap = map;
        map.setMapType(2);
        // The compass, my-location button, map toolbar and zoom controls are all turned off.
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        // This later call sets the map type that remains in effect.
        this.googleMap.setMapType(4);

        // The first camera target and zoom come from the MapOption extra.
        LatLng latLng = new LatLng(this.mapOption.latitude, this.mapOption.longitude);
        GoogleMap map1 = this.googleMap;
        float zoom = this.mapOption.zoom;

        map1.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));

        GoogleMap map2 = this.googleMap;
        // Each tap adds a draggable marker and a point to the measured shape
        GoogleMap.OnMapClickListener clickListener = new GoogleMap.OnMapClickListener() {
            @Override
            public final void onMapClick(LatLng point) {
                // A new icon bitmap is rendered from the resource on every tap.
                BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(createBitmapFromResource(RouteMapsActivity.this, R.drawable.ic_route_green));
                GoogleMap current = googleMap;
                MarkerOptions options = new MarkerOptions();
                options.position(point);
                options.icon(icon);
                options.draggable(true);
                Marker marker = current.addMarker(options);
                // Tagging the marker with its own point is what lets updateMarkerPoint find this
                // vertex in points after a drag.
                marker.setTag(point);
                markers.add(marker);
                points.add(point);
                // After each tap, the shape is redrawn and its totals are recomputed from all
                // points.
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

        map2.setOnMapClickListener(clickListener);

        GoogleMap map3 = this.googleMap;
        // A drag moves the marker's point and redraws the shape; the totals follow when it ends.
        GoogleMap.OnMarkerDragListener dragListener = new GoogleMap.OnMarkerDragListener() {
            @Override
            public final void onMarkerDragStart(Marker marker) {
            }

            @Override
            public final void onMarkerDrag(Marker marker) {
                // Intermediate drag events pass false, so the shape follows the finger while the
                // totals are recomputed only on drag end.
                updateMarkerPoint(RouteMapsActivity.this, marker, false);
            }

            @Override
            public final void onMarkerDragEnd(Marker marker) {
                updateMarkerPoint(RouteMapsActivity.this, marker, true);
            }
        };
        map3.setOnMarkerDragListener(dragListener);
    }

    @Override
    public final void onPurchased() {
        // Premium is recorded before the visibility check, so it is set even when the activity is
        // not on screen.
        BillingHelper.setPremium(true);
        View view = getWindow().getDecorView();
        // The SplashActivity intent is only posted while the window's decor view is shown.
        if (view.isShown()) {
            Intent repeater = new Intent(this, SplashActivity.class);
            Log.i("MyPurchase", "showProgressDialog: in progress dialog");
            new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(this, 5, repeater));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are ignored apart from the super call.
        switch (requestCode) {
            case GET_RECOGNIZED_SPEECH:
                // A cancelled recognition, or one returning no data, does nothing.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> result = new ArrayList<>();
                    result = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                    // Non-empty recognition results are offered as suggestions, and
                    // SearchLocationListener receives the choice.
                    if (result.size() > 0) {
                        ShowVoiceSuggestionDialog.INSTANCE.showSuggestions(this, result, new SearchLocationListener(this));
                    } else {
                        Toast.makeText(this, "Please try again later", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 1001:
                // The place extras arrive as strings: a missing latitude or longitude throws
                // NullPointerException, and non-numeric text makes parseDouble throw
                // NumberFormatException.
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
                    GoogleMap map = googleMap;
                    // Without a ready map, the coordinates are still kept in searchedLatLng, but
                    // no marker is added and the camera does not move.
                    if (map != null) {
                        MarkerOptions options = new MarkerOptions();
                        options.icon(BitmapDescriptorFactory.defaultMarker());
                        options.position(searchedLatLng);
                        map.addMarker(options);
                        GoogleMap map1 = googleMap;
                        LatLng target = searchedLatLng;
                        Objects.requireNonNull(target, "location must not be null.");
                        // Centers on the place at zoom 18, with no tilt and a north-up bearing.
                        map1.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, 18.0F, 0.0F, 0.0F)));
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
        // finish closes the activity directly; super.onBackPressed is not called.
        AdsManager.Companion.onActivityVisible(this);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so the views can be checked before setContentView attaches the
        // layout.
        View rootView = getLayoutInflater().inflate(R.layout.route_activity_maps, null, false);
        // id is set to each ID just before it is checked, so after a break it names the missing
        // view.
        int id;
        // Looks up every required view; the first missing one is reported after this block
        missingId:
        {
            id = R.id.back_from_area_calc;
            if ((ImageButton) r.findViewByIdInChildren(id, rootView) == null) {
                // Each break leaves the block early with id still set; only the full success path
                // reaches the return at the end of the block.
                break missingId;
            }
            id = R.id.bottom_layout;
            if ((LinearLayout) r.findViewByIdInChildren(id, rootView) == null) {
                break missingId;
            }
            id = R.id.default_in_area;
            LinearLayout defaultInArea = (LinearLayout) r.findViewByIdInChildren(id, rootView);
            if (defaultInArea == null) {
                break missingId;
            }
            id = R.id.mic_in_area;
            if ((ImageButton) r.findViewByIdInChildren(id, rootView) == null) {
                break missingId;
            }
            id = R.id.reposition_in_area;
            ImageButton repositionInArea = (ImageButton) r.findViewByIdInChildren(id, rootView);
            if (repositionInArea == null) {
                break missingId;
            }
            id = R.id.reset_in_area;
            if ((ImageButton) r.findViewByIdInChildren(id, rootView) == null) {
                break missingId;
            }
            // The root view must be a LinearLayout for this cast to succeed.
            LinearLayout root = (LinearLayout) rootView;
            id = R.id.satellite_in_area;
            LinearLayout satelliteInArea = (LinearLayout) r.findViewByIdInChildren(id, rootView);
            if (satelliteInArea == null) {
                break missingId;
            }
            id = R.id.screenshot_in_area;
            if ((ImageButton) r.findViewByIdInChildren(id, rootView) == null) {
                break missingId;
            }
            id = R.id.search_layout_in_area;
            if ((LinearLayout) r.findViewByIdInChildren(id, rootView) == null) {
                break missingId;
            }
            id = R.id.search_location_in_area;
            if ((TextView) r.findViewByIdInChildren(id, rootView) == null) {
                break missingId;
            }
            id = R.id.share_in_area;
            if ((TextView) r.findViewByIdInChildren(id, rootView) == null) {
                break missingId;
            }
            id = R.id.terrain_in_area;
            LinearLayout terrainInArea = (LinearLayout) r.findViewByIdInChildren(id, rootView);
            if (terrainInArea == null) {
                break missingId;
            }
            id = R.id.title;
            if ((TextView) r.findViewByIdInChildren(id, rootView) == null) {
                break missingId;
            }
            id = R.id.total_area_tv;
            if ((TextView) r.findViewByIdInChildren(id, rootView) == null) {
                break missingId;
            }
            id = R.id.total_distance_tv;
            if ((TextView) r.findViewByIdInChildren(id, rootView) == null) {
                break missingId;
            }
            id = R.id.zoom_in_area;
            ImageButton zoomInArea = (ImageButton) r.findViewByIdInChildren(id, rootView);
            if (zoomInArea == null) {
                break missingId;
            }
            id = R.id.zoom_out_area;
            ImageButton zoomOutArea = (ImageButton) r.findViewByIdInChildren(id, rootView);
            if (zoomOutArea == null) {
                break missingId;
            }

            // Only the views given click handlers through controls are kept here; other checked
            // views are fetched again with findViewById after setContentView.
            controls = new AreaControls(root, defaultInArea, repositionInArea, satelliteInArea, terrainInArea, zoomInArea, zoomOutArea);
            // setContentView must come before the findViewById calls below, which search the
            // activity's content view.
            setContentView(root);
            // These are static hooks, so whichever instance ran onCreate last receives the
            // purchase and ad-event callbacks.
            BillingHelper.purchaseListener = this;
            NativeAdHost.eventListener = this;

            Log.d("eventKey", "AreaCalculator_landed");
            Bundle bundle = new Bundle();
            FirebaseAnalytics.getInstance(this).logEvent("AreaCalculator_landed", bundle);
            // This extra must hold a MapOption. onMapReady and every redraw read mapOption without a
            // null check.
            this.mapOption = (MapOption) getIntent().getParcelableExtra("map_option");
            this.searchLayout = (LinearLayout) findViewById(R.id.search_layout_in_area);
            this.micView = (ImageView) findViewById(R.id.mic_in_area);
            this.searchLocationText = (TextView) findViewById(R.id.search_location_in_area);
            this.bannerContainer = (FrameLayout) findViewById(R.id.admobe_banner_container);
            this.bannerHolder = (RelativeLayout) findViewById(R.id.banner_holder);

            // Premium users get the banner holder hidden.
            if (BillingHelper.isPremium()) {
                bannerHolder.setVisibility(View.GONE);
            } else {
                bannerHolder.setVisibility(View.VISIBLE);
            }

            AdRegistry.showBannerAd(this, bannerContainer);
            this.locationFetcher = new LocationFetcher();

            RouteLocationListener listener = new RouteLocationListener(this);
            // The fix may arrive before the map is ready; LocationRunnable checks googleMap before
            // drawing.
            this.locationFetcher.requestLocation(this, listener);
            // Requests free-form recognition in US English.
            this.speechIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            this.speechIntent.putExtra("android.speech.extra.LANGUAGE", "en-US");

            micView.setOnClickListener(view -> {
                try {
                    this.startActivityForResult(speechIntent, GET_RECOGNIZED_SPEECH);
                } catch (ActivityNotFoundException e) {
                    Log.e("Address Input", "Not Working : ${a.printStackTrace()}");
                    Toast.makeText(this, "Oops! Your device doesn\u2019t support Speech to Text", Toast.LENGTH_SHORT).show();
                }
            });

            searchLayout.setOnClickListener(new NavigationClickListener(this, 2));

            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_in_area)).getMapAsync(this);

            // The screenshot view is cast to ImageView here, matching the ImageButton found for
            // the same ID during the check.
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
            // Returning here keeps the success path from reaching the throw below.
            return;
        }
        // Turns the numeric ID of the first missing view into its resource name for the exception
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
