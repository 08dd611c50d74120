package app.map.liveearth

import android.os.RemoteException
import android.util.Log
import android.view.View
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class ApplyJsonStyleLambda(private val fragment: LiveEarthMapFrag) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // 1 is the normal map type
        fragment.mapController!!.f(1)
        fragment.binding.jsonStyleButton.setBackground(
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
        // Any failure, including the wrapped RemoteException, is only logged. The button
        // highlights have already changed either way.
        try {
            val map = fragment.mapController!!
            val style = a9.f.a(
                fragment.requireContext(),
                R.raw.style_json
            )
            val success = try {
                map.a.T1(style)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            if (!success) {
                Log.e("Map Style", "Style parsing failed.")
            } else {
                // Tells ApplyMapStyleLambda to load style_standard back over this style.
                fragment.locationEnabled = true
                Log.e("Map Style", "Style parsing Success.")
            }
        } catch (ex: Exception) {
            Log.e("Map Style", "Can't find style. Error: ", ex)
        }
    }
}
