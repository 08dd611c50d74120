package app.ui.listeners

import androidx.core.content.ContextCompat
import com.android.gpsnavigation.MyRouteFinder
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class TrafficStyleToggle(
    val finder: MyRouteFinder
) : Function1<Boolean, Unit> {

    /**
     * Toggles between two map styles:
     * - If finder.autoRefresh == true, load "traffic-day-v2" with the bg_with_stroke background
     * - Otherwise, load "outdoors-v11" with the circle_fill background
     * Then flips finder.autoRefresh.
     */
    override fun invoke(p1: Boolean) {
        // p1 is ignored. The state is read once so the style chosen and the value flipped at the
        // end agree.
        val wasAutoRefreshing = finder.autoRefresh

        if (wasAutoRefreshing) {
            // load traffic style, set background R.drawable.bg_with_stroke
            finder.binding.backButton.background =
                ContextCompat.getDrawable(finder.requireContext(), R.drawable.bg_with_stroke)
            finder.getMapboxMap().loadStyleUri("mapbox://styles/mapbox/traffic-day-v2")
        } else {
            // load outdoors style, set background R.drawable.circle_fill
            finder.binding.backButton.background =
                ContextCompat.getDrawable(finder.requireContext(), R.drawable.circle_fill)
            finder.getMapboxMap().loadStyleUri("mapbox://styles/mapbox/outdoors-v11")
        }

        // Calls alternate. When autoRefresh is true, traffic-day-v2 loads and false is stored; the
        // next call loads outdoors-v11 and stores true.
        finder.autoRefresh = !wasAutoRefreshing
    }
}
