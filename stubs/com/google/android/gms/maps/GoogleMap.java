/*
 * Stand-in for the Google Maps SDK (play-services-maps), which cannot run under Robolectric:
 * the map of one MapView or SupportMapFragment. It keeps its state (camera, map type, traffic,
 * style, controls, markers and shapes) and calls its listeners; the view draws it and turns
 * touches into taps, pans and marker drags.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapContents;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap extends MapContents {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;
    private static final String CAMERA_KEY = "com.google.android.gms.maps.camera";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private String styleJson;
    private OnMapClickListener onMapClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnMarkerDragListener onMarkerDragListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMapLoadedCallback onMapLoadedCallback;
    private boolean loaded;
    MapView view;

    GoogleMap() {
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    /** getInfoWindow gives the whole window; when it gives null, getInfoContents goes in a plain frame. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Moves the camera now; the camera listeners are called from the main looper. */
    public void moveCamera(CameraUpdate update) {
        apply(update);
        mainHandler.post(this::cameraMoved);
    }

    /** Returns at once; the camera moves, then the listeners are called, from the main looper. */
    public void animateCamera(CameraUpdate update) {
        if (update == null) throw new NullPointerException("update must not be null");
        mainHandler.post(() -> {
            apply(update);
            cameraMoved();
        });
    }

    private void apply(CameraUpdate update) {
        CameraPosition next = update.move.from(camera);
        camera = new CameraPosition(next.target, Math.max(2f, Math.min(21f, next.zoom)), next.tilt, next.bearing);
        changed();
    }

    void cameraMoved() {
        if (onCameraChangeListener != null) onCameraChangeListener.onCameraChange(camera);
        if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        changed();
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        changed();
    }

    /** A style is a JSON array; text that is not one is refused (false) and the style stays. Null clears it. */
    public boolean setMapStyle(MapStyleOptions style) {
        String json = style == null ? null : styleJson(style);
        if (json != null) {
            try {
                new JSONArray(json);
            } catch (JSONException e) {
                return false;
            }
        }
        styleJson = json;
        changed();
        return true;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        return newMarker(options);
    }

    public Circle addCircle(CircleOptions options) {
        return newCircle(options);
    }

    public Polygon addPolygon(PolygonOptions options) {
        return newPolygon(options);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return newPolyline(options);
    }

    /** Removes every marker and shape; listeners, adapter, camera and type stay. */
    public void clear() {
        removeAll();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        onMarkerDragListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Called when the shown info window is clicked. */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /** The map has loaded once its view has a size; then the callback is called once, from the main looper. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
        if (loaded) mapLoaded();
    }

    private void mapLoaded() {
        OnMapLoadedCallback callback = onMapLoadedCallback;
        onMapLoadedCallback = null;
        if (callback != null) mainHandler.post(callback::onMapLoaded);
    }

    // Not in the SDK: what the map holds, for tests to read.
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    @Override
    protected void changed() {
        if (view != null) view.contentsChanged();
    }

    // Used by MapView and SupportMapFragment.
    void whenReady(OnMapReadyCallback callback) {
        mainHandler.post(() -> callback.onMapReady(this));
    }

    void setViewSize(int width, int height, float density) {
        this.width = width;
        this.height = height;
        this.density = density;
        if (!loaded && width > 0 && height > 0) {
            loaded = true;
            mapLoaded();
        }
    }

    void save(Bundle outState) {
        outState.putDoubleArray(CAMERA_KEY, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom, camera.tilt, camera.bearing});
    }

    void restore(Bundle savedState) {
        double[] c = savedState == null ? null : savedState.getDoubleArray(CAMERA_KEY);
        if (c != null) camera = new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], (float) c[3], (float) c[4]);
    }

    /** A tap on a marker shows its info window and centres it (the default marker click); elsewhere it is a map click. */
    void tap(float x, float y) {
        Marker marker = markerAt(x, y, false);
        if (marker != null) {
            marker.showInfoWindow();
            animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            return;
        }
        if (infoMarker != null) infoMarker.hideInfoWindow();
        if (onMapClickListener != null) onMapClickListener.onMapClick(fromScreen(x, y));
    }

    void pan(float dx, float dy) {
        camera = new CameraPosition(fromScreen(width / 2f + dx, height / 2f + dy), camera.zoom, camera.tilt, camera.bearing);
        changed();
    }

    Marker draggableMarkerAt(float x, float y) {
        return markerAt(x, y, true);
    }

    void infoWindowClicked(Marker marker) {
        if (onInfoWindowClickListener != null) onInfoWindowClickListener.onInfoWindowClick(marker);
    }

    void dragStart(Marker marker) {
        if (onMarkerDragListener != null) onMarkerDragListener.onMarkerDragStart(marker);
    }

    void drag(Marker marker, float x, float y) {
        marker.setPosition(fromScreen(x, y));
        if (onMarkerDragListener != null) onMarkerDragListener.onMarkerDrag(marker);
    }

    void dragEnd(Marker marker) {
        if (onMarkerDragListener != null) onMarkerDragListener.onMarkerDragEnd(marker);
    }

    void draw(android.graphics.Canvas canvas) {
        drawContents(canvas);
    }

    Marker shownInfoMarker() {
        return infoMarker;
    }

    int shownInfoVersion() {
        return infoVersion;
    }

    PointF infoWindowPointOf(Marker marker) {
        return infoWindowPoint(marker);
    }

    /** The info window of the shown marker: from the adapter, else its title and snippet; null for none. */
    View infoWindowView(Context context) {
        Marker marker = infoMarker;
        if (infoWindowAdapter != null) {
            View window = infoWindowAdapter.getInfoWindow(marker);
            if (window != null) return window;
            View contents = infoWindowAdapter.getInfoContents(marker);
            if (contents != null) return framed(context, contents);
        }
        if (marker.getTitle() == null && marker.getSnippet() == null) return null;
        TextView text = new TextView(context);
        text.setTextColor(Color.BLACK);
        text.setText(marker.getSnippet() == null ? marker.getTitle()
                : marker.getTitle() == null ? marker.getSnippet() : marker.getTitle() + "\n" + marker.getSnippet());
        return framed(context, text);
    }

    private static View framed(Context context, View contents) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.WHITE);
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding, padding, padding);
        frame.addView(contents);
        return frame;
    }
}
