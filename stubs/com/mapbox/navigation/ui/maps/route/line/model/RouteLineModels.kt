/*
 * Stand-in for the Mapbox Navigation SDK route line models (com.mapbox.navigation.ui.maps.route.line.model): the
 * options, the lines to draw and the error.
 */
package com.mapbox.navigation.ui.maps.route.line.model

import android.content.Context
import com.mapbox.geojson.FeatureCollection

class MapboxRouteLineOptions private constructor(val context: Context) {
    class Builder(private val context: Context) {
        fun build() = MapboxRouteLineOptions(context)
    }
}

class RouteSetValue internal constructor(val primaryRouteSource: FeatureCollection, val alternativeRouteSource: FeatureCollection)

class RouteLineError(val errorMessage: String, val throwable: Throwable?)
