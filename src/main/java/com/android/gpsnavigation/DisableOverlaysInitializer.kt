/*
 * Turns off the compass and scale bar on the fragment's map view when invoked, leaving the passed
 * settings untouched, so binding must already be assigned.
 */
package com.android.gpsnavigation

import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings
import com.mapbox.maps.plugin.scalebar.scalebar

class DisableOverlaysInitializer(private val navigation: GpsNavigation) :
    (LocationComponentSettings) -> Unit {
    override fun invoke(settings: LocationComponentSettings) {
        navigation.binding.mapView.compass.enabled = false
        navigation.binding.mapView.scalebar.enabled = false
    }
}
