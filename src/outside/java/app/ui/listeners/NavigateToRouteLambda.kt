package app.ui.listeners

import android.os.Bundle
import com.android.gpsnavigation.MyRouteFinder
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class NavigateToRouteLambda(private val finder: MyRouteFinder) : (Boolean) -> Unit {
    /**
     * The Boolean is ignored. needsCameraFlyTo is set before the bundle is built and navigation
     * starts.
     */
    override fun invoke(value: Boolean) {
        finder.needsCameraFlyTo = true
        val parameters = Bundle()
        parameters.putDouble("source_long", finder.source.longitude())
        // The key "source_lang" carries the source latitude, and "route" carries retryCount rather
        // than a route object.
        parameters.putDouble("source_lang", finder.source.latitude())
        parameters.putDouble("destination_long", finder.destination.longitude())
        parameters.putDouble("destination_lat", finder.destination.latitude())
        parameters.putInt("route", finder.retryCount)
        pa.d_2.h(finder.a0())
                .h(
                    R.id.action_myRouteFinder_to_turnByTurnNavigationExperience,
                    parameters
                )
    }
}
