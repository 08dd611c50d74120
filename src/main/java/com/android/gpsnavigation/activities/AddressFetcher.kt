package com.android.gpsnavigation.activities

import android.location.Address
import android.widget.TextView
import com.android.gpsnavigation.R
import com.google.android.gms.maps.model.LatLng
import java.io.IOException

/**
 * Reverse-geocodes the map centre on a worker thread (Geocoder blocks) and, when an address is
 * found, keeps it as the picked address and shows it; otherwise the previous pick stays. The picked
 * location is the camera's (its change listener sets it), so a late answer for an older centre does
 * not move it back.
 */
class AddressFetcher(
    val activity: RouteShareAddressActivity,
    var addresses: List<Address>?,
    val latLng: LatLng
) : Runnable {
    override fun run() {
        try {
            addresses = activity.geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        val found = addresses
        if (!found.isNullOrEmpty()) {
            val line = found[0].getAddressLine(0)
            activity.pickedAddress = line
            activity.runOnUiThread {
                activity.findViewById<TextView>(R.id.address_in_share_loc).text = line
            }
        }
    }
}
