/*
 * Stand-in for the Mapbox Maps SDK v10 style (com.mapbox.maps.Style): the style URI and the sources added to it.
 */
package com.mapbox.maps

import com.mapbox.maps.extension.style.StyleContract

class Style internal constructor(val styleURI: String) {
    private val sources = LinkedHashMap<String, StyleContract.StyleSourceExtension>()

    fun addSource(source: StyleContract.StyleSourceExtension) { sources[source.sourceId] = source }

    fun styleSourceExists(sourceId: String): Boolean = sources.containsKey(sourceId)

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}
