/*
 * Stand-in for the Mapbox Maps SDK v10 scale bar plugin (com.mapbox.maps.plugin.scalebar): whether a map view
 * shows its scale bar.
 */
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView

class ScaleBarPlugin internal constructor() {
    var enabled: Boolean = true
}

val MapView.scalebar: ScaleBarPlugin
    get() = scaleBarPlugin
