package app.map.liveearth

import android.view.View
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/**
 * Highlights the satellite button and resets the other two. No style is loaded and locationEnabled
 * is kept, so a later standard selection may still reload style_standard.
 */
class SatelliteModeLambda(private val fragment: LiveEarthMapFrag) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        fragment.binding.satelliteButton.setBackground(
            o2.a_2.c_2.b(
                fragment.requireContext(),
                R.drawable.bg_with_stroke
            )
        )
        fragment.binding.standardStyleButton.setBackground(
            o2.a_2.c_2.b(
                fragment.requireContext(),
                R.drawable.circle_fill
            )
        )
        fragment.binding.jsonStyleButton.setBackground(
            o2.a_2.c_2.b(
                fragment.requireContext(),
                R.drawable.circle_fill
            )
        )
        fragment.pendingSearch = false
        fragment.binding.indicatorView.visibility = View.INVISIBLE
        fragment.binding.normalModeButton.setBackground(
            q2.f.a_2.a(
                fragment.resources,
                R.drawable.circle_fill,
                null
            )
        )
        fragment.binding.layerIcon.setImageResource(R.drawable.maplayer_green)

        // 2 is the satellite map type
        fragment.mapController!!.f(2)
    }
}
