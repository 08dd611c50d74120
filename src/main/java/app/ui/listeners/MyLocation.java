/*
 * Location fixes reach one LocationResult by two routes. The two LocationListeners pass on every
 * live fix from the GPS and network providers. LastLocationTask, run on the Timer, passes on the
 * newest last known fix of the enabled providers. The caller must set locationManager,
 * locationResult and the two enabled flags before requesting updates or scheduling the task.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Continuous location for the speedometer. The caller fills the fields, requests updates with the
 * two listeners and schedules {@link LastLocationTask}; every fix goes to locationResult.
 */
public class MyLocation {
    /**
     * Runs LastLocationTask, so that task's gotLocation call comes on the Timer's background
     * thread, not the main thread.
     */
    public Timer timer;
    public LocationManager locationManager;
    public LocationResult locationResult;
    /**
     * These two flags decide which providers LastLocationTask reads. With both false it hands on
     * null.
     */
    public boolean gpsEnabled = false;
    public boolean networkEnabled = false;

    public LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(Location location) {
            // locationResult must be set before updates are requested, or this call has nothing to
            // deliver to.
            locationResult.gotLocation(location);
        }
        public void onProviderDisabled(String provider) {}
        public void onProviderEnabled(String provider) {}
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    public LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {
            locationResult.gotLocation(location);
        }
        public void onProviderDisabled(String provider) {}
        public void onProviderEnabled(String provider) {}
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    /** Hands on the newest last known fix of the enabled providers, or null when there is none. */
    public class LastLocationTask extends TimerTask {
        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            Location gps = gpsEnabled ? locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
            Location net = networkEnabled ? locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) : null;
            if (gps != null && net != null) {
                // The larger getTime wins. For example, gps at 1000 ms and network at 2000 ms
                // passes network. Equal times also pass network, since the test is strict.
                locationResult.gotLocation(gps.getTime() > net.getTime() ? gps : net);
            } else {
                locationResult.gotLocation(gps != null ? gps : net);
            }
        }
    }

    /**
     * One callback for both live and last known fixes, so a subclass cannot tell which path a fix
     * came from and must accept null.
     */
    public static abstract class LocationResult {
        public abstract void gotLocation(Location location);
    }
}
