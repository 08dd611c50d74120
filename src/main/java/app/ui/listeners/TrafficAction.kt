package app.ui.listeners

import androidx.core.content.ContextCompat
import com.android.gpsnavigation.GpsNavigation
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/**
 * Live-navigation twin of TrafficStyleToggle: liveTracking is the traffic flag (the default-map
 * action clears it). Off: outline the traffic button and load the traffic style; on: fill it and
 * go back to the streets style. The Boolean argument is ignored.
 */
class TrafficAction(private val navigation: GpsNavigation) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        val trafficOn = navigation.liveTracking
        if (!trafficOn) {
            navigation.binding.backButton.background =
                ContextCompat.getDrawable(navigation.requireContext(), R.drawable.bg_with_stroke)
            navigation.getMapboxMap().loadStyleUri("mapbox://styles/mapbox/traffic-day-v2")
        } else {
            navigation.binding.backButton.background =
                ContextCompat.getDrawable(navigation.requireContext(), R.drawable.circle_fill)
            navigation.getMapboxMap().loadStyleUri("mapbox://styles/mapbox/streets-v11")
        }
        navigation.liveTracking = !trafficOn
    }
}
