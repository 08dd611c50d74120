/*
 * Stores a delivered address on the fragment, replaces its location with a new LatLng built from
 * the latitude and longitude of ZeroCoordinates.zeroCoordinate, and shows the address while the
 * fragment is attached.
 */
package com.android.gpsnavigation.ui.parkingmanager

import com.google.android.gms.maps.model.LatLng
import app.ui.listeners.ZeroCoordinates

class LocationAddressCallback(private val here: ParkHere) : Function1<String, Unit> {
    override fun invoke(address: String) {
        here.address = address
        val latLng = ZeroCoordinates.zeroCoordinate
        here.location = LatLng(latLng.latitude, latLng.longitude)
        if (here.isAdded) {
            here.requireActivity().runOnUiThread { here.myBinding.addressInParkHere.text = address }
        }
    }
}
