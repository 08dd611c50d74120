package com.android.gpsnavigation.ui

import com.google.android.gms.maps.model.LatLng
import uc.h_2

class LiveEarthLocationCallback(private val frag: LiveEarthMapFrag) : (h_2?) -> Unit {
    override fun invoke(result: h_2?) {
        result?.let {
            // Only the first entry of d() is used, so d() must be non-empty. The last-known and
            // picked points both become that position.
            val latLng = LatLng(it.d()[0].latitude, it.d()[0].longitude)
            frag.lastLatLng = latLng
            frag.pickedLocation = latLng
        }
    }
}
