/*
 * Receives location results from LocationFetcher, logs each non-null fix and stores it as a LatLng
 * in ZeroCoordinates.zeroCoordinate, where other code can read the latest position.
 */
package com.android.gpsnavigation.activities

import android.annotation.SuppressLint
import android.location.Location
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import app.ui.listeners.ZeroCoordinates
import app.maps.LocationFetcher

class LocationCallback : LocationFetcher.LocationCallback() {

    @SuppressLint("LogNotTimber")
    override fun onLocationFound(location: Location?) {

        // A null location is ignored, so the last stored coordinate stays in place.
        location?.let {
            Log.d("currentLocation", "gotLocation: ${LatLng(it.latitude, it.longitude)}")

            ZeroCoordinates.zeroCoordinate =
                LatLng(it.latitude, it.longitude)
        }
    }
}
