package app.map.liveearth

import android.os.RemoteException
import android.util.Log
import android.view.View
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/**
 * Selects the standard style: its button gets bg_with_stroke and the other two get circle_fill.
 */
class ApplyMapStyleLambda(private val fragment: LiveEarthMapFrag) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        fragment.binding.standardStyleButton.setBackground(
            o2.a_2.c_2.b(
                fragment.requireContext(),
                R.drawable.bg_with_stroke
            )
        )
        fragment.binding.jsonStyleButton.setBackground(
            o2.a_2.c_2.b(
                fragment.requireContext(),
                R.drawable.circle_fill
            )
        )
        fragment.binding.satelliteButton.setBackground(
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
        // locationEnabled is true after ApplyJsonStyleLambda applied style_json. Only then is
        // style_standard loaded over it.
        if (fragment.locationEnabled) {
            try {
                val map = fragment.mapController!!
                val style = a9.f.a(
                    fragment.requireContext(),
                    R.raw.style_standard
                )
                val success = try {
                    map.a.T1(style)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                // On failure locationEnabled stays true, so the next call loads the standard style
                // again.
                if (!success) {
                    Log.e("Map Style", "Style parsing failed.")
                } else {
                    fragment.locationEnabled = false
                    // 1 is the normal map type
                    fragment.mapController!!.f(1)
                    Log.e("Map Style", "Style parsing Success.")
                }
            } catch (ex: Exception) {
                Log.e("Map Style", "Can't find style. Error: ", ex)
            }
        } else {
            // No custom style to undo, so only the map type is reset.
            fragment.mapController!!.f(1)
        }
    }
}
