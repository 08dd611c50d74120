/*
 * Tilts the camera into a steep perspective view when invoked, after closing the side panel and
 * resetting the layer icon. It hides the 3D buildings button and shows the 2D one, the reverse of
 * NormalModeLambda. Calling the two in turn therefore switches between both views.
 */
package app.map.liveearth

import android.view.View
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.google.android.gms.maps.model.CameraPosition
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.maps.CameraUpdateFactory

class TiltedModeLambda(private val fragment: LiveEarthMapFrag) : (Boolean) -> Unit {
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
        fragment.myBinding.buildings3d.visibility = View.GONE
        fragment.myBinding.buildings2d.visibility = View.VISIBLE

        // Keep the current target and bearing, change zoom and tilt
        val currentPosition = fragment.mapController!!.cameraPosition
        // Example: a camera at zoom 12 and bearing 45 becomes zoom 17, tilt 70, bearing 45 over
        // the same target. The SDK limits tilt by zoom level, so 70 may be reduced.
        val cameraPosition = CameraPosition(
            currentPosition.target,
            17f, 70f,
            currentPosition.bearing
        )
        fragment.mapController!!.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

        // 1 is the normal map type
        fragment.mapController!!.mapType = 1
    }
}
