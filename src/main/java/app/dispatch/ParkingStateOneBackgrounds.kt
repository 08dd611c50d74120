/*
 * Map-style selector callback that gives the default button the stroked background and satellite
 * and terrain the filled circle, then sets the map type, so each call leaves exactly one of the
 * three marked.
 */
package app.dispatch

import androidx.core.content.ContextCompat
import com.android.gpsnavigation.ui.parkingmanager.ParkHere
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class ParkingStateOneBackgrounds(private val parkHere: ParkHere) : Function1<Boolean, Unit> {
    /**
     * The Boolean is unused; a null googleMap skips both the restyling and the type change.
     */
    override fun invoke(p1: Boolean) {
        // Highlights the selected option and switches the map to type 1
        parkHere.googleMap?.apply {
            parkHere.myBinding.defaultInParkHere.background =
                ContextCompat.getDrawable(parkHere.requireActivity(), R.drawable.bg_with_stroke)
            parkHere.myBinding.satelliteInParkHere.background =
                ContextCompat.getDrawable(parkHere.requireActivity(), R.drawable.circle_fill)
            parkHere.myBinding.terrainInParkHere.background =
                ContextCompat.getDrawable(parkHere.requireActivity(), R.drawable.circle_fill)
            mapType = 1
        }
    }
}
