/*
 * When invoked, switches the map to the style in R.raw.style_json. It sets the normal map type,
 * highlights the night card, closes the side panel, then loads and applies the JSON style. On
 * success it sets fragment.locationEnabled to true, which ApplyMapStyleLambda reads to decide
 * whether to restore the standard style. The Boolean argument is ignored.
 */
package app.map.liveearth

import android.util.Log
import android.view.View
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.maps.model.MapStyleOptions

class ApplyJsonStyleLambda(private val fragment: LiveEarthMapFrag) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // 1 is the normal map type
        fragment.mapController!!.mapType = 1
        // The night card gets the stroke outline and the default and satellite cards get the plain
        // fill, so only one card looks selected.
        fragment.myBinding.nightCard.setBackground(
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
        fragment.myBinding.satelliteCard.setBackground(
            ContextCompat.getDrawable(
                fragment.requireContext(),
                R.drawable.circle_fill
            )
        )
        // These are the closing steps shared by every mode lambda: clear pendingSearch, hide the
        // side content, and reset the toggle background and layer icon.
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
        // Any failure is only logged. The button
        // highlights have already changed either way.
        try {
            val map = fragment.mapController!!
            // loadRawResourceStyle throws if the raw resource is missing, which lands in the catch
            // below.
            val style = MapStyleOptions.loadRawResourceStyle(
                fragment.requireContext(),
                R.raw.style_json
            )
            // setMapStyle returns false when the JSON cannot be parsed, and the map keeps its
            // current style.
            val success = map.setMapStyle(style)
            if (!success) {
                Log.e("Map Style", "Style parsing failed.")
            } else {
                // The flag records that a custom style is active. Only a successful standard
                // restore in ApplyMapStyleLambda clears it again.
                fragment.locationEnabled = true
                Log.e("Map Style", "Style parsing Success.")
            }
        } catch (ex: Exception) {
            Log.e("Map Style", "Can't find style. Error: ", ex)
        }
    }
}
