/*
 * Stand-in for the Google Maps SDK (play-services-maps), which cannot run under Robolectric:
 * told when the map of a MapView or SupportMapFragment is ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
