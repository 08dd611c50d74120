/*
 * Sets the parking fragment's map to type 4 and updates the three style buttons to match.
 * satelliteInPinParking gets bg_with_stroke, while the default and terrain buttons get
 * circle_fill.
 */
package app.dispatch

import com.android.gpsnavigation.ui.parkingmanager.PinParking
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import androidx.core.content.ContextCompat

class ParkingStyleLambdaFour(private val parking: PinParking):(Boolean)->Unit {
    override fun invoke(flag: Boolean) {
        // With a null map nothing changes, buttons included, so they keep matching the current map
        // type.
        if (parking.mapboxMap != null){
            parking.myBinding.defaultInPinParking.background = ContextCompat.getDrawable(parking.requireActivity(), R.drawable.circle_fill)
            parking.myBinding.satelliteInPinParking.background = ContextCompat.getDrawable(parking.requireActivity(), R.drawable.bg_with_stroke)
            parking.myBinding.terrainInPinParking.background = ContextCompat.getDrawable(parking.requireActivity(), R.drawable.circle_fill)
            parking.mapboxMap!!.mapType = 4
        }
    }
}
