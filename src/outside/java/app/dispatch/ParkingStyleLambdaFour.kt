package app.dispatch

import com.android.gpsnavigation.ui.parkingmanager.PinParking
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import o2.a_2

class ParkingStyleLambdaFour(private val parking: PinParking):(Boolean)->Unit {
    override fun invoke(flag: Boolean) {
        // Does nothing until the map exists; the stroked background marks the chosen second
        // option, others get the plain fill.
        if (parking.mapboxMap != null){
            parking.binding.firstStyleOption.background = a_2.c_2.b(parking.X(), R.drawable.circle_fill)
            parking.binding.secondStyleOption.background = a_2.c_2.b(parking.X(), R.drawable.bg_with_stroke)
            parking.binding.thirdStyleOption.background = a_2.c_2.b(parking.X(), R.drawable.circle_fill)
            parking.mapboxMap!!.f(4)
        }
    }
}
