package com.android.gpsnavigation.activities

import android.location.Address
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * Reverse-geocodes the pin-parking map centre on a worker thread; a found address becomes the picked
 * one and shows in the marker's info window at that point.
 */
class GetAddressRunnable(
    val locationResultCallback: RoutePinParkingActivity,
    val pickedAddressList: Ref.ObjectRef<List<Address>>,
    val pickedLatLng: LatLng?
) : Runnable {
    override fun run() {
        val latLng = pickedLatLng ?: return
        try {
            pickedAddressList.element =
                locationResultCallback.geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1) ?: emptyList()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        if (pickedAddressList.element.isNotEmpty()) {
            // An answer for a centre the map has since left is dropped.
            if (latLng != locationResultCallback.pickedLocation) return
            val line = pickedAddressList.element[0].getAddressLine(0)
            locationResultCallback.pickedAddress = line
            locationResultCallback.runOnUiThread {
                locationResultCallback.showInfoWindow(latLng, line)
            }
        }
    }
}
