package com.android.gpsnavigation.activities.Area;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.playservices.m_2;

import routemaps.LocationFailedRunnable;

import y8.b_2;

import app.maps.binder.a_2;

/**
 * Applies one location fix on the UI thread: it sets the start marker, moves the camera and stores
 * currentLocation.
 */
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

        // Marker and camera work are skipped while googleMap is null. In that case the fix is only
        // kept in currentLocation.
        if (location != null) {
            LatLng currentMarker = new LatLng(location.getLatitude(), location.getLongitude());
            if (activity.googleMap != null) {
                activity.setStartMarker(currentMarker);
                b_2 map = activity.googleMap;
                l8.b_2 cameraUpdate;
                try {
                    a_2 factory = k8.a_2.e;
                    m_2.j(factory, "CameraUpdateFactory is not initialized");
                    l8.b_2 update = factory.K1(currentMarker);
                    m_2.i(update);
                    cameraUpdate = update;
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }

                try {
                    map.a.l0(cameraUpdate);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            }
        } else {
            // This already runs on the UI thread, so runOnUiThread starts the failure runnable at
            // once.
            activity.runOnUiThread(new LocationFailedRunnable(activity));
        }
        // Assigned even when location is null, so a failed fix clears an earlier location.
        activity.currentLocation = location;
    }
}
