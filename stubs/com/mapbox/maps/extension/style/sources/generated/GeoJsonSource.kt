/*
 * Stand-in for the Mapbox Maps SDK v10 GeoJSON source (com.mapbox.maps.extension.style.sources.generated): keeps
 * its id and its feature collection.
 */
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.StyleContract

class GeoJsonSource private constructor(override val sourceId: String, var featureCollection: FeatureCollection?) :
    StyleContract.StyleSourceExtension {
    class Builder(private val sourceId: String) {
        private var data: FeatureCollection? = null
        fun featureCollection(value: FeatureCollection) = apply { data = value }
        fun build() = GeoJsonSource(sourceId, data)
    }
}

fun geoJsonSource(id: String, block: GeoJsonSource.Builder.() -> Unit): GeoJsonSource =
    GeoJsonSource.Builder(id).apply(block).build()
