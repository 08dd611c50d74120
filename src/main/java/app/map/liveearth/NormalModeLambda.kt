/*
 * Returns the camera to a gentler view when invoked. It closes the side panel and resets the layer
 * icon, shows the 3D buildings button and hides the 2D one, then moves the camera and sets the
 * normal map type. It mirrors TiltedModeLambda, which swaps the same two buttons the other way.
 */
package app.map.liveearth

import android.view.View
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.google.android.gms.maps.model.CameraPosition
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.maps.CameraUpdateFactory

class NormalModeLambda(private val fragment: LiveEarthMapFrag) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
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
        // Exactly one of the two building buttons stays visible after each mode change.
        fragment.myBinding.buildings3d.visibility = View.VISIBLE
        fragment.myBinding.buildings2d.visibility = View.GONE

        // Keep the current target and bearing, change zoom and tilt
        val currentPosition = fragment.mapController!!.cameraPosition
        // Zoom 16 and tilt 10 here, versus 17 and 70 in TiltedModeLambda. moveCamera applies the
        // change at once, without animation.
        val cameraPosition = CameraPosition(
            currentPosition.target,
            16f, 10f,
            currentPosition.bearing
        )
        fragment.mapController!!.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

        // 1 is the normal map type
        fragment.mapController!!.mapType = 1
    }
}
