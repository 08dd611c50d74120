package com.android.gpsnavigation.ui

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.location.LocationResult

class ShareAddressLocationCallback(private val address: ShareAddress) : (LocationResult?) -> Unit {
    override fun invoke(result: LocationResult?) {
        result?.let {
            // Takes the first entry of locations, which must be non-empty, and sets both the fallback
            // and selected points to it.
            val latLng = LatLng(it.locations[0].latitude, it.locations[0].longitude)
            address.fallbackLatLng = latLng
            address.selectedLatLng = latLng
            address.locationClient.removeLocationUpdates(address.locationCallback)
        }
    }
}
