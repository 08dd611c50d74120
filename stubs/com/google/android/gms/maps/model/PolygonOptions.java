/*
 * Stand-in for the Google Maps SDK (play-services-maps), which cannot run under Robolectric:
 * what a new polygon is made from (stroke width in pixels).
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    final List<LatLng> points = new ArrayList<>();
    float strokeWidth = 10f;
    int strokeColor = 0xff000000;
    int fillColor;

    public PolygonOptions() {
    }

    public PolygonOptions addAll(Iterable<LatLng> points) {
        if (points == null) throw new NullPointerException("points must not be null.");
        for (LatLng point : points) this.points.add(point);
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }
}
