/*
 * Map-style selector callback that gives the satellite button the stroked background and the
 * default and terrain buttons the filled circle, then sets the map type, so only one of the three
 * looks selected.
 */
package app.dispatch

import androidx.core.content.ContextCompat
import com.android.gpsnavigation.ui.parkingmanager.ParkHere
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class ParkingStateFourBackgrounds(private val parkHere: ParkHere) : Function1<Boolean, Unit> {
    /**
     * p1 is ignored, and nothing changes when googleMap is null.
     */
    override fun invoke(p1: Boolean) {
        // Highlights the selected option and switches the map to type 4
        parkHere.googleMap?.apply {
            parkHere.myBinding.defaultInParkHere.background =
                ContextCompat.getDrawable(parkHere.requireActivity(), R.drawable.circle_fill)
            parkHere.myBinding.satelliteInParkHere.background =
                ContextCompat.getDrawable(parkHere.requireActivity(), R.drawable.bg_with_stroke)
            parkHere.myBinding.terrainInParkHere.background =
                ContextCompat.getDrawable(parkHere.requireActivity(), R.drawable.circle_fill)
            mapType = 4
        }
    }
}
