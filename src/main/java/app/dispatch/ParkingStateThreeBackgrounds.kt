/*
 * Map-style selector callback for the terrain option: the terrain button takes the stroked
 * background, default and satellite take the filled circle, and the map type is set afterwards.
 */
package app.dispatch

import androidx.core.content.ContextCompat
import com.android.gpsnavigation.ui.parkingmanager.ParkHere
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class ParkingStateThreeBackgrounds(private val parkHere: ParkHere) : Function1<Boolean, Unit> {
    /**
     * p1 is never read; with a null googleMap the buttons and map type stay unchanged.
     */
    override fun invoke(p1: Boolean) {
        // Highlights the selected option and switches the map to type 3
        parkHere.googleMap?.apply {
            parkHere.myBinding.defaultInParkHere.background =
                ContextCompat.getDrawable(parkHere.requireActivity(), R.drawable.circle_fill)
            parkHere.myBinding.satelliteInParkHere.background =
                ContextCompat.getDrawable(parkHere.requireActivity(), R.drawable.circle_fill)
            parkHere.myBinding.terrainInParkHere.background =
                ContextCompat.getDrawable(parkHere.requireActivity(), R.drawable.bg_with_stroke)
            mapType = 3
        }
    }
}
