/*
 * Stand-in for the Mapbox Maps SDK v10 location component plugin (com.mapbox.maps.plugin.locationcomponent): the
 * settings of the device-position puck of one map view (MapView.location). Nothing is drawn.
 */
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings

class LocationComponentPlugin internal constructor() {
    private val settings = LocationComponentSettings()

    var enabled: Boolean
        get() = settings.enabled
        set(value) { settings.enabled = value }
    var pulsingEnabled: Boolean
        get() = settings.pulsingEnabled
        set(value) { settings.pulsingEnabled = value }
    var locationPuck: LocationPuck
        get() = settings.locationPuck
        set(value) { settings.locationPuck = value }

    fun updateSettings(block: LocationComponentSettings.() -> Unit) = settings.block()
}

val MapView.location: LocationComponentPlugin
    get() = locationPlugin
