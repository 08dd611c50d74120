/*
 * Returns the navigation screen from active guidance to its idle map state when invoked, and
 * ignores its Boolean argument. It clears the live tracking and navigation-started flags and turns
 * location tracking back on. It also restores the idle backgrounds, back button and layer icon,
 * and reloads the Mapbox streets style.
 */
package app.ui.listeners

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.android.gpsnavigation.GpsNavigation
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class NavigationResetLambda(val navigation: GpsNavigation) :
        (Boolean) -> Unit {
        /**
         * The fragment must be attached, because each requireContext call throws otherwise.
         */
        override fun invoke(it: Boolean) {
            navigation.liveTracking = false
            navigation.isLocationTracking = true
            navigation.binding.backButton.visibility = View.VISIBLE
            val context = navigation.requireContext()
            navigation.binding.leftLayout.background =
                    ContextCompat.getDrawable(context, R.drawable.circle_fill)
            navigation.binding.footerLayout.background =
                    ContextCompat.getDrawable(navigation.requireContext(), R.drawable.bg_with_stroke)
            navigation.binding.summaryLayout.background =
                    ContextCompat.getDrawable(navigation.requireContext(), R.drawable.circle_fill)
            navigation.binding.backButton.background =
                    ContextCompat.getDrawable(navigation.requireContext(), R.drawable.circle_fill)
            navigation.navigationStarted = false
            // INVISIBLE rather than GONE keeps the extra layout's space, so the surrounding views
            // do not shift.
            navigation.binding.extraLayout.visibility = View.INVISIBLE
            navigation.binding.footerActions.setBackground(ResourcesCompat.getDrawable(navigation.resources, R.drawable.circle_fill, null))
            navigation.binding.iconView.setImageResource(R.drawable.maplayer_green)
            navigation.binding.mapView.getMapboxMap()
                .loadStyleUri("mapbox://styles/mapbox/streets-v11")
        }
  }
