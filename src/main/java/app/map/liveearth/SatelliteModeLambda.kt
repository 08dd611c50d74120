/*
 * Switches the map to satellite imagery when invoked. The satellite card gets the stroke
 * highlight, the default and night cards return to plain fill, the side panel closes and the layer
 * icon resets. Camera, map style and locationEnabled are left as they are, so a style recorded by
 * ApplyJsonStyleLambda stays recorded. The Boolean argument is ignored.
 */
package app.map.liveearth

import android.view.View
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

class SatelliteModeLambda(private val fragment: LiveEarthMapFrag) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        fragment.myBinding.satelliteCard.setBackground(
            ContextCompat.getDrawable(
                fragment.requireContext(),
                R.drawable.bg_with_stroke
            )
        )
        fragment.myBinding.defaultCard.setBackground(
            ContextCompat.getDrawable(
                fragment.requireContext(),
                R.drawable.circle_fill
            )
        )
        fragment.myBinding.nightCard.setBackground(
            ContextCompat.getDrawable(
                fragment.requireContext(),
                R.drawable.circle_fill
            )
        )
        // These are the same closing steps as the other mode lambdas: clear pendingSearch, hide
        // the side content, and reset the toggle background and icon.
        fragment.pendingSearch = false
        fragment.myBinding.sideContent.visibility = View.INVISIBLE
        fragment.myBinding.viewHide.setBackground(
            ResourcesCompat.getDrawable(
                fragment.resources,
                R.drawable.circle_fill,
                null
            )
        )
        fragment.myBinding.mapTypeChange.setImageResource(R.drawable.maplayer_green)

        // 2 is the satellite map type
        fragment.mapController!!.mapType = 2
    }
}
