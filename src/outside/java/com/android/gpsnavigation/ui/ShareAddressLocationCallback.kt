package com.android.gpsnavigation.ui

import com.google.android.gms.maps.model.LatLng
import uc.h_2

class ShareAddressLocationCallback(private val address: ShareAddress) : (h_2?) -> Unit {
    override fun invoke(result: h_2?) {
        result?.let {
            // Takes the first entry of d(), which must be non-empty, and sets both the fallback
            // and selected points to it.
            val latLng = LatLng(it.d()[0].latitude, it.d()[0].longitude)
            address.fallbackLatLng = latLng
            address.selectedLatLng = latLng
        }
    }
}
