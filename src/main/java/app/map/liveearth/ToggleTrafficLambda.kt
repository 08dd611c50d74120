package app.map.liveearth

import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import androidx.core.content.ContextCompat

/**
 * autoCenter is this button's toggle flag. Each call flips it and swaps the background:
 * circle_fill when it becomes true, bg_with_stroke when it becomes false.
 */
class ToggleTrafficLambda(private val fragment: LiveEarthMapFrag) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // With no map controller nothing changes, not even autoCenter, so the flag and the button
        // stay in step.
        if (fragment.mapController != null) {
            if (!fragment.autoCenter) {
                fragment.autoCenter = true
                fragment.myBinding.traffic.setBackground(
                    ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.drawable.circle_fill
                    )
                )
                // Flip the traffic layer of the map
                val map = fragment.mapController
                if (map != null) {
                    // Both branches negate the map's own traffic state, so the
                    // layer follows the map's own state, not autoCenter.
                    map.isTrafficEnabled = !map.isTrafficEnabled
                }
            } else {
                fragment.autoCenter = false
                fragment.myBinding.traffic.setBackground(
                    ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.drawable.bg_with_stroke
                    )
                )
                // Flip the traffic layer of the map
                val map = fragment.mapController
                if (map != null) {
                    map.isTrafficEnabled = !map.isTrafficEnabled
                }
            }
        }
    }
}
