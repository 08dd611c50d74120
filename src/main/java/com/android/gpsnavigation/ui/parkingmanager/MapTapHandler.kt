/*
 * Checks connectivity, then either shows an offline toast on the main dispatcher or
 * reverse-geocodes the given point and, in the result callback, stores that address and point on
 * the fragment and shows the address.
 */
package com.android.gpsnavigation.ui.parkingmanager

import android.widget.Toast
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves the address of the picked point, or reports being offline.
 */
class MapTapHandler(
    private val here: ParkHere,
    private val lng: LatLng
) {
    suspend fun invokeSuspend() {
        if (!MainActivity.isNetworkConnected(here.requireContext())) {

            withContext(Dispatchers.Main) {
                Toast.makeText(here.requireContext(), "You are Offline", Toast.LENGTH_SHORT).show()
            }
        }else{
            LiveEarthMapFrag.reverseGeocode(
                here.requireContext(),
                here.geocoder,
                lng
            ) { address ->

                here.address= address
                here.location= lng
                // requireActivity throws once the fragment is detached, and the geocoding result
                // can arrive after that, so the label is only updated while the fragment is
                // attached.
                if (here.isAdded) here.requireActivity().runOnUiThread { here.myBinding.addressInParkHere.text = address }
            }
        }


    }
}
