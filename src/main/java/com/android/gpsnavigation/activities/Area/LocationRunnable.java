/*
 * Applies one location fix to RouteMapsActivity when run. With a fix and a ready map, it places or
 * moves the start marker and centers the camera on it. Without a fix, it posts
 * LocationFailedRunnable. In both cases it stores the fix, possibly null, as the activity's
 * currentLocation.
 */
package com.android.gpsnavigation.activities.Area;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import routemaps.LocationFailedRunnable;

public final class LocationRunnable implements Runnable {

    public final RouteLocationListener listener;
    public final Location location;

    public LocationRunnable(RouteLocationListener listener, Location location) {
        this.listener = listener;
        this.location = location;
    }

    @Override
    public final void run() {
        RouteMapsActivity activity = listener.activity;
        if (location != null) {
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            if (activity.googleMap != null) {
                activity.setStartMarker(point);
            }
        }

        if (location != null) {
            LatLng currentMarker = new LatLng(location.getLatitude(), location.getLongitude());
            // The map check lets a fix that arrives before onMapReady still be kept in
            // currentLocation without touching the map.
            if (activity.googleMap != null) {
                activity.setStartMarker(currentMarker);
                GoogleMap map = activity.googleMap;
                map.moveCamera(CameraUpdateFactory.newLatLng(currentMarker));
            }
        } else {
            activity.runOnUiThread(new LocationFailedRunnable(activity));
        }
        activity.currentLocation = location;
    }
}
