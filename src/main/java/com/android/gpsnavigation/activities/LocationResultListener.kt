package com.android.gpsnavigation.activities

import android.graphics.Color
import android.location.Location
import com.android.gpsnavigation.utils.RouteMyLocation
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng

/**
 * The share-address screen's first fix: kept as the reposition target, then, once the map is
 * ready, marked with a 20 m green circle and brought to the centre at zoom 18 on the UI thread.
 */
class LocationResultListener(val activity: RouteShareAddressActivity) : RouteMyLocation.LocationResult() {
    override fun gotLocation(location: Location?) {
        if (location == null) return
        val latLng = LatLng(location.latitude, location.longitude)
        activity.pickedPosition = latLng
        activity.runOnUiThread {
            val map = activity.mMap ?: return@runOnUiThread
            map.addCircle(
                CircleOptions().center(latLng).radius(20.0)
                    .fillColor(Color.argb(80, 80, 190, 80))
                    .strokeColor(Color.argb(200, 80, 190, 80)).strokeWidth(3f)
            )
            map.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(latLng).zoom(18f).build()))
        }
    }
}
