package app.map.liveearth

import android.view.View
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.google.android.gms.maps.model.CameraPosition
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/**
 * Switches to the flat view: normal controls shown, tilted ones hidden. The Boolean argument is
 * ignored.
 */
class NormalModeLambda(private val fragment: LiveEarthMapFrag) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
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
        fragment.binding.normalControls.visibility = View.VISIBLE
        fragment.binding.tiltedControls.visibility = View.GONE

        // Keep the current target and bearing, change zoom and tilt
        val currentPosition = fragment.mapController!!.d()
        // Zoom 16 with a 10-degree tilt; TiltedModeLambda uses 17 and 70, so the two modes differ
        // mostly in tilt.
        val cameraPosition = CameraPosition(
            currentPosition.target,
            16f, 10f,
            currentPosition.bearing
        )
        fragment.mapController!!.c(k8.a_2.t(cameraPosition))

        // 1 is the normal map type
        fragment.mapController!!.f(1)
    }
}
