/*
 * Receives location results from LocationFetcher and hands each one, unchanged, to a
 * LocationRunnable posted to the activity's UI thread, where map changes are applied.
 */
package com.android.gpsnavigation.activities.Area;

import android.location.Location;

import app.maps.LocationFetcher;

public final class RouteLocationListener extends LocationFetcher.LocationCallback {

    public final RouteMapsActivity activity;

    public RouteLocationListener(RouteMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationFound(Location location) {
        Runnable runnable = new LocationRunnable(this, location);
        activity.runOnUiThread(runnable);
    }
}
