/*
 * Returns the navigation screen to its default look and switches the map to the satellite streets
 * style, whatever Boolean it receives. It restyles the back button and the left, footer and
 * summary layouts, then hides the back button. It then marks navigation as not started and makes
 * the same view resets as Enable3dBuildingsAction before loading the new style.
 */
package app.ui.listeners

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.android.gpsnavigation.GpsNavigation
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class ResetMapStyleAction(private val navigation: GpsNavigation) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // Set back button and layout attribute
        navigation.binding.backButton.apply {
            val drawable = ContextCompat.getDrawable(
                navigation.requireContext(),
                R.drawable.circle_fill
            )
            background = drawable
        }
        // NavigateToTurnByTurnAction sets this same flag before it leaves the screen.
        navigation.hasNewCameraPosition = true
        navigation.binding.leftLayout.apply {
            val drawable = ContextCompat.getDrawable(
                navigation.requireContext(),
                R.drawable.bg_with_stroke
            )
            background = drawable
        }
        navigation.binding.footerLayout.apply {
            val drawable = ContextCompat.getDrawable(
                navigation.requireContext(),
                R.drawable.circle_fill
            )
            background = drawable
        }
        navigation.binding.summaryLayout.apply {
            val drawable = ContextCompat.getDrawable(
                navigation.requireContext(),
                R.drawable.circle_fill
            )
            background = drawable
        }
        navigation.binding.backButton.apply { visibility = View.GONE }
        navigation.navigationStarted = false
        navigation.binding.extraLayout.apply { visibility = View.INVISIBLE }
        navigation.binding.footerActions.apply {
            background = ResourcesCompat.getDrawable(navigation.resources, R.drawable.circle_fill, null)
        }
        navigation.binding.iconView.apply { setImageResource(R.drawable.maplayer_green) }
        // Loading a new style drops the layers added at runtime, so the 3d-buildings layer is gone
        // and Enable3dBuildingsAction's existence check will add it again.
        navigation.binding.mapView.getMapboxMap()
            .loadStyleUri("mapbox://styles/mapbox/satellite-streets-v11")
    }
}
