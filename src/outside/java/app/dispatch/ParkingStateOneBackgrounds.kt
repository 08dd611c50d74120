package app.dispatch

import androidx.core.content.ContextCompat
import com.android.gpsnavigation.ui.parkingmanager.ParkHere
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class ParkingStateOneBackgrounds(private val parkHere: ParkHere) : Function1<Boolean, Unit> {
    /**
     * p1 is unused; while googleMap is null neither the option backgrounds nor the map type
     * change.
     */
    override fun invoke(p1: Boolean) {
        // Highlights the selected option and switches the map to type 1
        parkHere.googleMap?.apply {
            // Exactly one option gets bg_with_stroke and the other two circle_fill, so only normal
            // looks selected.
            parkHere.binding.normalMapOption.background =
                ContextCompat.getDrawable(parkHere.requireActivity(), R.drawable.bg_with_stroke)
            parkHere.binding.hybridMapOption.background =
                ContextCompat.getDrawable(parkHere.requireActivity(), R.drawable.circle_fill)
            parkHere.binding.terrainMapOption.background =
                ContextCompat.getDrawable(parkHere.requireActivity(), R.drawable.circle_fill)
            f(1)
        }
    }
}
