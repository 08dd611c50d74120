/*
 * Stand-in for the Google Maps SDK (play-services-maps), which cannot run under Robolectric:
 * a circle on the map.
 */
package com.google.android.gms.maps.model;

public final class Circle {
    final LatLng center;
    final double radius;
    final int fillColor;
    final int strokeColor;
    final float strokeWidth;

    Circle(CircleOptions options) {
        if (options.center == null) throw new NullPointerException("center must not be null.");
        center = options.center;
        radius = options.radius;
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
        strokeWidth = options.strokeWidth;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
