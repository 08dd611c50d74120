package com.android.gpsnavigation.activities

import android.location.Location
import com.android.gpsnavigation.utils.RouteMyLocation
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

/**
 * The pin-parking screen's first fix: kept as the reposition target and, once the map is ready,
 * brought to the centre at zoom 18 on the UI thread (the centre's address then follows the camera).
 */
class OnCreateLocationResult(val activity: RoutePinParkingActivity) : RouteMyLocation.LocationResult() {
    override fun gotLocation(location: Location?) {
        if (location == null) return
        val latLng = LatLng(location.latitude, location.longitude)
        activity.pickedPosition = latLng
        activity.runOnUiThread {
            activity.mMap?.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(latLng).zoom(18f).build()))
        }
    }
}
