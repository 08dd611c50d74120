/*
 * Fetches one location fix through LocationManager. getLocation starts GPS and network listeners
 * for the enabled providers and schedules a 3-second fallback task. A listener's first fix cancels
 * the timer and is delivered only if the fallback had not yet run, then both listeners are
 * removed. If no fix arrives in time, the fallback removes the listeners and delivers the newer of
 * the last known GPS and network fixes, or null.
 */
package com.android.gpsnavigation.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class RouteMyLocation{
    Timer timer1;
    GetLastLocation lastLocationTask;
    LocationManager lm;
    LocationResult locationResult;
    boolean gps_enabled=false;
    boolean network_enabled=false;
    /**
     * Returns false, with no callback, when neither provider is enabled; otherwise returns true
     * and the result is delivered later through LocationResult.
     */
    public boolean getLocation(Context context, LocationResult result)
    {
        //the LocationResult callback passes the location value to the caller.
        locationResult=result;
        // The LocationManager is looked up once and reused on later calls.
        if(lm==null)
            lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);



        //exceptions will be thrown if provider is not permitted.
        try{gps_enabled=lm.isProviderEnabled(LocationManager.GPS_PROVIDER);}catch(Exception ex){}
        try{network_enabled=lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);}catch(Exception ex){}



        //don't start listeners if no provider is enabled
        if(!gps_enabled && !network_enabled)
            return false;



            // Updates are requested every 2000 ms with no minimum distance.
            if(gps_enabled)
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, (long) 2000L, 0.0F, locationListenerGps);
            if(network_enabled)
                lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, (long)2000L, 0.0F, locationListenerNetwork);
            // Cancelling the previous timer keeps an earlier fallback task from firing after a new
            // request starts.
            if(timer1!=null)
                timer1.cancel();
            timer1=new Timer();
            lastLocationTask=new GetLastLocation();
            // After 3000 ms without a fix, the fallback delivers the last known location instead.
            timer1.schedule(lastLocationTask, 3000);




        return true;
    }

    LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(Location location) {
            timer1.cancel();
            // TimerTask.cancel() returns true only if the task had not yet run or been cancelled,
            // so a fix arriving after the fallback, or a second fix, is not delivered.
            if(lastLocationTask.cancel())
                locationResult.gotLocation(location);
            lm.removeUpdates(this);
            lm.removeUpdates(locationListenerNetwork);
        }
        public void onProviderDisabled(String provider) {}
        public void onProviderEnabled(String provider) {}
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };



    LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {
            timer1.cancel();
            if(lastLocationTask.cancel())
                locationResult.gotLocation(location);
            lm.removeUpdates(this);
            lm.removeUpdates(locationListenerGps);
        }
        public void onProviderDisabled(String provider) {}
        public void onProviderEnabled(String provider) {}
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };







    class GetLastLocation extends TimerTask {
        /**
         * Captures the timer current at construction, so the task cancels its own timer even if
         * timer1 is later replaced.
         */
        final Timer timer=timer1;
        @Override
        public void run() {
            timer.cancel();
            lm.removeUpdates(locationListenerGps);
            lm.removeUpdates(locationListenerNetwork);
            Location net_loc=null;
            Location gps_loc = null;
            if(gps_enabled)
                gps_loc=lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if(network_enabled)
                net_loc=lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            //if there are both values use the latest one
            if(gps_loc!=null && net_loc!=null){
                // With both fixes present, the one with the larger getTime() (the more recent) is
                // delivered.
                if(gps_loc.getTime()>net_loc.getTime())
                    locationResult.gotLocation(gps_loc);
                else
                    locationResult.gotLocation(net_loc);
                return;
            }
            if(gps_loc!=null){
                locationResult.gotLocation(gps_loc);
                return;
            }
            if(net_loc!=null){
                locationResult.gotLocation(net_loc);
                return;
            }
            // Neither provider has a last known fix, so the caller receives null.
            locationResult.gotLocation(null);
        }
    }
    /**
     * gotLocation can run on the Timer's background thread or in a location listener callback, so
     * implementations should not assume one thread.
     */
    public static abstract class LocationResult{
        public abstract void gotLocation(Location location);
    }
}
