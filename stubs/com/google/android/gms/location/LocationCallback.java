/* Stand-in for play-services-location's LocationCallback: receives the fixes FusedLocationProviderClient delivers. */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
