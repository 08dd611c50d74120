/*
 * Looks up the address of the camera centre each time the live map stops moving, casting its
 * untyped arguments to the map and the fragment on each call.
 */
package app.map.liveearth

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Shared callback: a camera idle listener for the live map, or a player listener event. */
class CameraIdleListener(
    private val first: Any,
    private val second: Any
) : GoogleMap.OnCameraIdleListener {
    override fun onCameraIdle() {
        val googleMap = first as GoogleMap
        val mapFragment = second as LiveEarthMapFrag
        Log.d("CameraListner", "setOnCameraIdleListener: ")
        val target = googleMap.cameraPosition.target
        // A centre latitude of exactly 0.0 counts as no position and shows only a toast; otherwise
        // updateAddressFor runs on the IO dispatcher in the fragment's lifecycle scope.
        if (target.latitude == 0.0) Toast.makeText(
            mapFragment.requireContext(),
            "unable to fetch address",
            Toast.LENGTH_SHORT
        ).show() else mapFragment.lifecycleScope.launch(
            Dispatchers.IO,
            block = { mapFragment.updateAddressFor(target) }
        )
    }

}
