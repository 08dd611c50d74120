/*
 * Stand-in for the Mapbox Maps SDK v10 map view (com.mapbox.maps.MapView): a plain view that owns one MapboxMap
 * (camera, style, sources, layers) and the annotation managers made on it. Nothing is drawn.
 */
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

open class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val map = MapboxMap()
    internal val annotationPlugin = AnnotationPlugin()

    fun getMapboxMap(): MapboxMap = map
}
