package app.map.liveearth

import android.view.View
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.google.android.gms.maps.model.CameraPosition
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/**
 * Same steps as NormalModeLambda with the control visibilities swapped. The Boolean argument is
 * ignored.
 */
class TiltedModeLambda(private val fragment: LiveEarthMapFrag) : (Boolean) -> Unit {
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
        fragment.binding.normalControls.visibility = View.GONE
        fragment.binding.tiltedControls.visibility = View.VISIBLE

        // Keep the current target and bearing, change zoom and tilt
        val currentPosition = fragment.mapController!!.d()
        // Zoom 17 with a 70-degree tilt gives the oblique view; CameraPosition rejects a tilt
        // outside 0 to 90.
        val cameraPosition = CameraPosition(
            currentPosition.target,
            17f, 70f,
            currentPosition.bearing
        )
        fragment.mapController!!.c(k8.a_2.t(cameraPosition))

        // 1 is the normal map type
        fragment.mapController!!.f(1)
    }
}
