/*
 * Stand-in for the Google Maps SDK (play-services-maps), which cannot run under Robolectric:
 * a marker on the map; its setters change what the map shows.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final MapContents map;
    LatLng position;
    final String title;
    final String snippet;
    final BitmapDescriptor icon;
    final boolean draggable;
    float alpha = 1f;
    float infoAnchorU = 0.5f;
    float infoAnchorV = 0f;
    private Object tag;

    Marker(MapContents map, MarkerOptions options) {
        if (options.position == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.map = map;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon != null ? options.icon : BitmapDescriptorFactory.defaultMarker();
        draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latlng) {
        if (latlng == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        position = latlng;
        map.changed();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        map.changed();
    }

    /** u and v are fractions of the marker image's width and height. */
    public void setInfoWindowAnchor(float anchorU, float anchorV) {
        infoAnchorU = anchorU;
        infoAnchorV = anchorV;
        map.changed();
    }

    /** Shows (or redraws) this marker's info window, replacing any other one. */
    public void showInfoWindow() {
        if (!map.markers.contains(this)) return;
        map.infoMarker = this;
        map.infoVersion++;
        map.changed();
    }

    public void hideInfoWindow() {
        if (map.infoMarker != this) return;
        map.infoMarker = null;
        map.changed();
    }

    public boolean isInfoWindowShown() {
        return map.infoMarker == this;
    }

    public void remove() {
        map.markers.remove(this);
        if (map.infoMarker == this) map.infoMarker = null;
        map.changed();
    }
}
