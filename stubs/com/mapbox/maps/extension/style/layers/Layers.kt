/*
 * Stand-in for the Mapbox Maps SDK v10 style layers (com.mapbox.maps.extension.style.layers): a layer is its id, its
 * source and its properties; Style.addLayer puts it into the style.
 */
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style

abstract class Layer internal constructor(val layerId: String, val sourceId: String) {
    internal val properties = LinkedHashMap<String, Any>()
}

fun Style.addLayer(layer: Layer) = addStyleLayer(layer)
