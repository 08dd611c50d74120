/*
 * Supplies a location-component settings callback that turns off the map view's compass and scale
 * bar.
 */
package app.ui.listeners

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings
import com.mapbox.maps.plugin.scalebar.scalebar

class CompassScaleBarSettingsLambda(private val mapView: MapView) : (LocationComponentSettings) -> Unit {
    /**
     * The settings argument is left untouched; only the map view's plugins change.
     */
    override fun invoke(settings: LocationComponentSettings) {
        mapView.compass.enabled = false
        mapView.scalebar.enabled = false
    }
}
