/*
 * Stand-in for the Mapbox Maps SDK v10 fill-extrusion layer (com.mapbox.maps.extension.style.layers.generated):
 * extruded (3D) polygons; the setters record the layer's properties.
 */
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer

class FillExtrusionLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    fun sourceLayer(sourceLayer: String) = apply { properties["source-layer"] = sourceLayer }
    fun minZoom(minZoom: Double) = apply { properties["minzoom"] = minZoom }
    fun fillExtrusionColor(color: Int) = apply { properties["fill-extrusion-color"] = color }
    fun fillExtrusionHeight(height: Expression) = apply { properties["fill-extrusion-height"] = height }
    fun fillExtrusionBase(base: Expression) = apply { properties["fill-extrusion-base"] = base }
    fun fillExtrusionOpacity(opacity: Double) = apply { properties["fill-extrusion-opacity"] = opacity }
}
