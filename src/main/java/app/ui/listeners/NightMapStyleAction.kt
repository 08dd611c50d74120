package app.ui.listeners

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.android.gpsnavigation.GpsNavigation
import com.mapbox.maps.Style
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/**
 * Night map card: the night card is outlined, the other two cards filled, the panel goes back to
 * its non-navigating state and the night traffic style is loaded. The Boolean argument is ignored.
 */
class NightMapStyleAction(private val navigation: GpsNavigation) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        val context = navigation.requireContext()
        navigation.binding.footerLayout.background = ContextCompat.getDrawable(context, R.drawable.circle_fill)
        navigation.binding.leftLayout.background = ContextCompat.getDrawable(context, R.drawable.circle_fill)
        navigation.binding.summaryLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_with_stroke)
        navigation.navigationStarted = false
        navigation.binding.extraLayout.visibility = View.INVISIBLE
        navigation.binding.footerActions.background = ResourcesCompat.getDrawable(navigation.resources, R.drawable.circle_fill, null)
        navigation.binding.iconView.setImageResource(R.drawable.maplayer_green)
        navigation.getMapboxMap().loadStyleUri(Style.TRAFFIC_NIGHT)
    }
}
