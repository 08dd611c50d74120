/*
 * Runs when a place is picked from the nearby-results dialog. It navigates the map fragment to the
 * gpsNavigation destination, passing the picked lat and lng plus a widget flag set to "show", then
 * closes that dialog.
 */
package app.map.liveearth

import android.app.Dialog
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.callbacks.LocationPickCallback
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/**
 * Location pick callback: [owner] is the map fragment and [context] the results dialog.
 */
class LocationSelectListener(
    private val owner: Any,
    private val context: Any
) : LocationPickCallback {
    override fun onLocationPicked(lat: Double, lon: Double) {
        val frag = owner as LiveEarthMapFrag
        val dialog = context as Dialog

        val bundle = Bundle()
        bundle.putString("widget", "show")
        bundle.putDouble("lat", lat)
        bundle.putDouble("lng", lon)
        NavHostFragment.findNavController(frag).navigate(R.id.gpsNavigation, bundle)
        dialog.dismiss()
    }
}
