/*
 * Stand-in for the Mapbox Maps SDK v10 compass plugin (com.mapbox.maps.plugin.compass): whether a map view shows
 * its compass.
 */
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.MapView

class CompassPlugin internal constructor() {
    var enabled: Boolean = true
}

val MapView.compass: CompassPlugin
    get() = compassPlugin
