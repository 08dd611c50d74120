/*
 * Gets one device location for a caller: requestLocation registers update listeners on whichever
 * of the GPS and network providers are on, then starts a 300 ms timer. The first listener update
 * is handed to the stored callback; if none comes in time, TimeoutTask hands over the newest
 * last-known fix instead. Whichever answers unregisters both listeners and stops the timer. The
 * listeners and the task share the callback, the provider flags, the LocationManager and the
 * current timer and task, so a new request replaces the state of any earlier one.
 */
package app.maps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

import androidx.core.content.ContextCompat;

public final class LocationFetcher {

    /**
     * Replaced on every request, and whichever of the listeners or TimeoutTask answers first calls
     * it, so an earlier caller that has not been answered yet never will be.
     */
    public LocationCallback callback;
    /**
     * Set from isProviderEnabled on each request; if that call throws, the value from the previous
     * request is kept. TimeoutTask reads both flags to decide which last-known fixes to look up.
     */
    public boolean gpsEnabled = false;
    public boolean networkEnabled = false;
    public LocationManager locationManager;

    public final GpsListener gpsListener = new GpsListener();
    public final NetworkListener networkListener = new NetworkListener();
    public Timer timeoutTimer;
    private TimeoutTask timeoutTask;

    @SuppressLint("MissingPermission")
    public void requestLocation(Context context, LocationCallback locationCallback) {
        callback = locationCallback;
        // Fetched once and reused by later requests.
        if (locationManager == null) locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try { gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); } catch(Exception ignore) {}
        try { networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER); } catch(Exception ignore) {}
        // With both providers off the callback gets null at once, on the caller's thread, and no
        // listener or timer is started.
        if (!gpsEnabled && !networkEnabled) {
            callback.onLocationFound(null);
            return;
        }
        // GPS updates need both fine and coarse location granted (0 is PERMISSION_GRANTED);
        // otherwise only the network provider, if on, can answer before the timeout.
        if (gpsEnabled
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == 0
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {
            // A 200 ms interval with no minimum distance lets the first fix through as soon as the
            // provider has one.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 200, 0, gpsListener);
        }
        if (networkEnabled) locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,200, 0, networkListener);
        // Cancelling the earlier timer stops a pending fallback from an earlier request, so it
        // cannot answer this one.
        if (timeoutTimer != null) timeoutTimer.cancel();
        timeoutTimer = new Timer();
        timeoutTask = new TimeoutTask();
        // The task runs once after 300 ms on the timer's own thread, so a fallback answer reaches
        // the callback on that thread rather than the caller's.
        timeoutTimer.schedule(timeoutTask, 300);
    }

    public abstract static class LocationCallback {
        public abstract void onLocationFound(Location location);
    }

    // Falls back to the newest last known location when no update arrived in time.
    public final class TimeoutTask extends TimerTask {
        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            // Stops the timer's thread; both listeners are then removed so no provider keeps
            // sending updates.
            timeoutTimer.cancel();
            locationManager.removeUpdates(gpsListener);
            locationManager.removeUpdates(networkListener);
            final Location gpsLocation = gpsEnabled ? locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
            final Location networkLocation = networkEnabled ? locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) : null;
            // With both fixes the newer one by getTime wins, and a tie goes to network, e.g. GPS
            // time 1000 and network time 2000 give the network fix.
            if (gpsLocation != null && networkLocation != null) {
                if (gpsLocation.getTime() > networkLocation.getTime()) callback.onLocationFound(gpsLocation);
                else callback.onLocationFound(networkLocation);
                return;
            }
            if (gpsLocation != null) {
                callback.onLocationFound(gpsLocation);
                return;
            }
            if (networkLocation != null) {
                callback.onLocationFound(networkLocation);
                return;
            }
            // Null when no enabled provider has a last-known fix.
            callback.onLocationFound(null);
        }
    }

    private class GpsListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // Cancelling the timer and then the task makes this the only answer: a later update
            // from either listener finds the task already cancelled, so cancel() returns false and
            // it returns at once.
            timeoutTimer.cancel();
            // A fallback that has already begun gives the answer instead.
            if (!timeoutTask.cancel()) return;
            callback.onLocationFound(location);
            // Both listeners are removed so neither provider keeps sending updates after the
            // answer.
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(networkListener);
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
        @Override
        public void onProviderEnabled(String provider) {}
        @Override
        public void onProviderDisabled(String provider) {}
    }

    private class NetworkListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // Same one-answer rule as GpsListener: after the first update or the fallback,
            // cancel() returns false and this returns.
            timeoutTimer.cancel();
            if (!timeoutTask.cancel()) return;
            callback.onLocationFound(location);
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(gpsListener);
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
        @Override
        public void onProviderEnabled(String provider) {}
        @Override
        public void onProviderDisabled(String provider) {}
    }

}
