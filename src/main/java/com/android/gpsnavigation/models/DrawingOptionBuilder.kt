/*
 * Collects the area-screen settings through chained with-calls, then build packs them into one
 * MapOption on an Intent. Settings that are never set keep the defaults below. build reads the
 * current values on each call, so one builder can produce several Intents.
 */
package com.android.gpsnavigation.models

import android.content.Context
import android.content.Intent
import com.android.gpsnavigation.activities.Area.RouteMapsActivity
import model.MapOption

/**
 * Builds the Intent that opens the area screen with its MapOption.
 */
class DrawingOptionBuilder {
    private var latitude = 0.0
    private var longitude = 0.0
    private var zoom = 15f
    /**
     * Colors are Android ARGB ints, and 0 is fully transparent.
     */
    private var fillColor = 0
    private var strokeColor = 0
    private var strokeWidth = 3
    private var requestGPSEnabling = false
    private var drawingType = DrawingOption.DrawingType.POLYGON

    /**
     * Each with-call sets one value and returns this same builder, so calls chain. Repeating a
     * call overwrites the earlier value.
     */
    fun withLocation(latitude: Double, longitude: Double) = apply { this.latitude = latitude; this.longitude = longitude }
    fun withMapZoom(zoom: Float) = apply { this.zoom = zoom }
    fun withFillColor(color: Int) = apply { fillColor = color }
    fun withStrokeColor(color: Int) = apply { strokeColor = color }
    fun withStrokeWidth(width: Int) = apply { strokeWidth = width }
    fun withRequestGPSEnabling(request: Boolean) = apply { requestGPSEnabling = request }
    fun withDrawingType(type: DrawingOption.DrawingType) = apply { drawingType = type }

    fun build(context: Context): Intent {
        // The ninth argument is true for POLYGON and POLYLINE and false for POINT. The shape is
        // looked up by the DrawingType constant's name, so AreaShape needs a constant of the same
        // name, or valueOf throws IllegalArgumentException.
        val option = MapOption(
            latitude, longitude, zoom, fillColor, strokeColor, strokeWidth, false, requestGPSEnabling,
            drawingType != DrawingOption.DrawingType.POINT, MapOption.AreaShape.valueOf(drawingType.name)
        )
        return Intent(context, RouteMapsActivity::class.java).putExtra("map_option", option)
    }
}
