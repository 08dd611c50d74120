/*
 * Stand-in for the Mapbox Maps SDK v10 style (com.mapbox.maps.Style): the style URI and the sources and layers added
 * to it; a style is loaded as soon as it is made.
 */
package com.mapbox.maps

import com.mapbox.maps.extension.style.StyleContract
import com.mapbox.maps.extension.style.layers.Layer

class Style internal constructor(val styleURI: String) {
    private val sources = LinkedHashMap<String, StyleContract.StyleSourceExtension>()
    private val layers = LinkedHashMap<String, Layer>()
    val isStyleLoaded: Boolean = true

    fun addSource(source: StyleContract.StyleSourceExtension) { sources[source.sourceId] = source }

    fun styleSourceExists(sourceId: String): Boolean = sources.containsKey(sourceId)

    fun styleLayerExists(layerId: String): Boolean = layers.containsKey(layerId)

    internal fun addStyleLayer(layer: Layer) {
        if (styleLayerExists(layer.layerId)) throw MapboxStyleException("Add layer failed: Layer ${layer.layerId} already exists")
        layers[layer.layerId] = layer
    }

    companion object {
        const val TRAFFIC_NIGHT = "mapbox://styles/mapbox/traffic-night-v2"
    }

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}

class MapboxStyleException(message: String) : RuntimeException(message)
