/*
 * Stand-in for the Mapbox Maps SDK v10 point annotations (com.mapbox.maps.plugin.annotation.generated): a manager
 * holding the markers created on it.
 */
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PointAnnotation internal constructor(val id: Long, var point: Point, val iconImageBitmap: Bitmap?)

class PointAnnotationOptions {
    private var point: Point? = null
    private var icon: Bitmap? = null
    fun withPoint(point: Point) = apply { this.point = point }
    fun withIconImage(bitmap: Bitmap) = apply { icon = bitmap }
    internal fun build(id: Long) = PointAnnotation(id, point ?: throw IllegalArgumentException("point is required"), icon)
}

class PointAnnotationManager internal constructor() {
    val annotations = ArrayList<PointAnnotation>()
    private var nextId = 0L

    /**
     * Here the marker is only listed; the SDK's manager also puts it into its style source, which
     * draws it.
     */
    fun create(option: PointAnnotationOptions): PointAnnotation = option.build(nextId++).also { annotations.add(it) }

    fun deleteAll() = annotations.clear()
}

fun AnnotationPlugin.createPointAnnotationManager(): PointAnnotationManager = PointAnnotationManager().also { managers.add(it) }
