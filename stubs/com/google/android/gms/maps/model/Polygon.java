/*
 * Stand-in for the Google Maps SDK (play-services-maps), which cannot run under Robolectric:
 * a polygon on the map.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final MapContents map;
    final List<LatLng> points;
    final float strokeWidth;
    final int strokeColor;
    final int fillColor;

    Polygon(MapContents map, PolygonOptions options) {
        this.map = map;
        points = new ArrayList<>(options.points);
        strokeWidth = options.strokeWidth;
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        map.polygons.remove(this);
        map.changed();
    }
}
