/*
 * Runs once the Mapbox style has loaded. It gives the user location marker a 2D puck drawn with a
 * navigation arrow as its bearing image, turns location display on with a pulsing ring, and then
 * sets the camera again at its current center.
 */
package app.ui.listeners

import androidx.core.content.ContextCompat
import com.android.gpsnavigation.MyRouteFinder
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.locationcomponent.location
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class RouteStyleLoadedListener(private val routeFinder: MyRouteFinder) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        val mapView = routeFinder.binding.mapView
        val locationComponent = mapView.location

        locationComponent.locationPuck =
            LocationPuck2D(
                bearingImage = ContextCompat.getDrawable(
                    routeFinder.requireContext(),
                    R.drawable.ic_twotone_navigation_24
                )
            )
        locationComponent.enabled = true
        // updateSettings keeps display enabled and adds the pulsing ring around the puck.
        mapView.location.updateSettings {
            enabled = true
            pulsingEnabled = true
        }

        // Only the center is set, and setCamera leaves unset options as they are, so zoom, bearing
        // and pitch keep their current values.
        val cameraOptions =
            CameraOptions.Builder().center(mapView.getMapboxMap().cameraState.center).build()
        mapView.getMapboxMap().setCamera(cameraOptions)
    }
}
