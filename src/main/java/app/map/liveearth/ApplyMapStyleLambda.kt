/*
 * Restores the default map look when invoked. The default card is highlighted, the night and
 * satellite cards are reset, and the side panel is closed. The standard style from
 * R.raw.style_standard is loaded only while fragment.locationEnabled is true, the flag
 * ApplyJsonStyleLambda sets. Otherwise only the normal map type is set. The Boolean argument is
 * ignored.
 */
package app.map.liveearth

import android.util.Log
import android.view.View
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.maps.model.MapStyleOptions

class ApplyMapStyleLambda(private val fragment: LiveEarthMapFrag) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        fragment.myBinding.defaultCard.setBackground(
            ContextCompat.getDrawable(
                fragment.requireContext(),
                R.drawable.bg_with_stroke
            )
        )
        fragment.myBinding.nightCard.setBackground(
            ContextCompat.getDrawable(
                fragment.requireContext(),
                R.drawable.circle_fill
            )
        )
        fragment.myBinding.satelliteCard.setBackground(
            ContextCompat.getDrawable(
                fragment.requireContext(),
                R.drawable.circle_fill
            )
        )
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
        // Example: after the JSON style succeeded, the flag is true, so this branch applies the
        // standard style and clears the flag. A second tap then takes the else branch.
        if (fragment.locationEnabled) {
            try {
                val map = fragment.mapController!!
                val style = MapStyleOptions.loadRawResourceStyle(
                    fragment.requireContext(),
                    R.raw.style_standard
                )
                val success = map.setMapStyle(style)
                // On a parse failure or exception, locationEnabled stays true and the map type is
                // not set here, so the next invocation tries the standard style again.
                if (!success) {
                    Log.e("Map Style", "Style parsing failed.")
                } else {
                    fragment.locationEnabled = false
                    // 1 is the normal map type
                    fragment.mapController!!.mapType = 1
                    Log.e("Map Style", "Style parsing Success.")
                }
            } catch (ex: Exception) {
                Log.e("Map Style", "Can't find style. Error: ", ex)
            }
        } else {
            // With no custom style recorded, only the map type changes. Whatever style the map
            // already has is not touched.
            fragment.mapController!!.mapType = 1
        }
    }
}
