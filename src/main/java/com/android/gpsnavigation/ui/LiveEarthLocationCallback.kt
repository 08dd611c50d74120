package com.android.gpsnavigation.ui

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.location.LocationResult

class LiveEarthLocationCallback(private val frag: LiveEarthMapFrag) : (LocationResult?) -> Unit {
    override fun invoke(result: LocationResult?) {
        result?.let {
            // Only the first entry of locations is used, so it must be non-empty. The last-known and
            // picked points both become that position.
            val latLng = LatLng(it.locations[0].latitude, it.locations[0].longitude)
            frag.lastLatLng = latLng
            frag.pickedLocation = latLng
        }
    }
}
