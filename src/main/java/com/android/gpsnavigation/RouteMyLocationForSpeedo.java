/*
 * Registers one LocationListener with each enabled provider at a 1000 ms interval and no minimum
 * distance. Every fix it receives goes to the LocationResult given to getLocation. stop removes
 * that listener from all providers at once. The caller must call stop when done, or updates keep
 * arriving.
 */
package com.android.gpsnavigation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Continuous location for the speedometer: listens on the enabled providers and hands on every fix,
 * every 1000 ms with no minimum distance, until the caller's screen goes away.
 */
public class RouteMyLocationForSpeedo {
    LocationManager lm;
    LocationResult locationResult;

    /**
     * Returns false, and registers nothing, when neither provider is enabled. Otherwise it returns
     * true once updates are requested. Each call replaces the stored result callback.
     */
    public boolean getLocation(Context context, LocationResult result) {
        locationResult = result;
        // The manager is looked up once and reused, including by stop.
        if (lm == null)
            lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        // A provider whose check throws is treated as disabled.
        try { gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER); } catch (Exception ex) { }
        try { network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER); } catch (Exception ex) { }
        if (!gps_enabled && !network_enabled)
            return false;
        if (gps_enabled)
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0.0F, locationListener);
        if (network_enabled)
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 0.0F, locationListener);
        return true;
    }

    /**
     * Safe to call before getLocation: with no manager yet, there is nothing to remove.
     */
    public void stop() {
        if (lm != null)
            lm.removeUpdates(locationListener);
    }

    /**
     * One instance for both providers, which lets stop cancel both with a single removeUpdates
     * call.
     */
    LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            locationResult.gotLocation(location);
        }
        public void onProviderDisabled(String provider) {}
        public void onProviderEnabled(String provider) {}
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    public static abstract class LocationResult {
        public abstract void gotLocation(Location location);
    }
}
