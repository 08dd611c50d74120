/*
 * Stand-in for the Mapbox Maps SDK v10 annotation plugin (com.mapbox.maps.plugin.annotation): the map view's
 * annotation managers.
 */
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager

class AnnotationPlugin internal constructor() {
    val managers = ArrayList<PointAnnotationManager>()
}

val MapView.annotations: AnnotationPlugin
    get() = annotationPlugin
