package com.android.gpsnavigation.activities

import android.location.Location
import android.view.View
import com.android.gpsnavigation.R
import com.android.gpsnavigation.utils.RouteMyLocation
import com.google.android.gms.maps.model.LatLng

/**
 * The pin-parking screen's first fix: kept as the reposition target, then recentred on as the
 * reposition button does (the centre's address then follows the camera).
 */
class OnCreateLocationResult(val activity: RoutePinParkingActivity) : RouteMyLocation.LocationResult() {
    override fun gotLocation(location: Location?) {
        if (location == null) return
        val latLng = LatLng(location.latitude, location.longitude)
        activity.pickedPosition = latLng
        activity.runOnUiThread {
            activity.findViewById<View>(R.id.reposition_in_pin_parking).performClick()
        }
    }
}
