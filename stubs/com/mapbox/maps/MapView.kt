/*
 * Stand-in for the Mapbox Maps SDK v10 map view (com.mapbox.maps.MapView): a plain view that owns one MapboxMap
 * (camera, style, sources, layers), the annotation managers made on it and its location, compass and scale bar
 * plugins. Nothing is drawn.
 */
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.compass.CompassPlugin
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin

open class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val map = MapboxMap()
    internal val annotationPlugin = AnnotationPlugin()
    internal val locationPlugin = LocationComponentPlugin()
    internal val compassPlugin = CompassPlugin()
    internal val scaleBarPlugin = ScaleBarPlugin()

    fun getMapboxMap(): MapboxMap = map
}
