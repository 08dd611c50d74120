/*
 * Stand-in for the Mapbox Navigation SDK route line (com.mapbox.navigation.ui.maps.route.line.api): the API turns
 * routes into line features (the first route is the primary); the view puts them into the style as GeoJSON sources.
 */
package com.mapbox.navigation.ui.maps.route.line.api

import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.navigation.base.route.NavigationRoute
import com.mapbox.navigation.ui.base.util.MapboxNavigationConsumer
import com.mapbox.navigation.ui.maps.route.line.model.MapboxRouteLineOptions
import com.mapbox.navigation.ui.maps.route.line.model.RouteLineError
import com.mapbox.navigation.ui.maps.route.line.model.RouteSetValue

class MapboxRouteLineApi(val options: MapboxRouteLineOptions) {
    private var routes: List<NavigationRoute> = emptyList()

    fun setNavigationRoutes(newRoutes: List<NavigationRoute>, consumer: MapboxNavigationConsumer<Expected<RouteLineError, RouteSetValue>>) {
        routes = newRoutes
        fun lines(list: List<NavigationRoute>) = FeatureCollection.fromFeatures(list.map {
            Feature.fromGeometry(LineString.fromPolyline(it.directionsRoute.geometry(), 6))
        })
        // The consumer gets the lines synchronously, before setNavigationRoutes returns; the SDK
        // computes them in the background and calls the consumer later.
        consumer.accept(Expected.value(RouteSetValue(lines(newRoutes.take(1)), lines(newRoutes.drop(1)))))
    }

    /**
     * This does nothing because this stub has no pending work to stop; the SDK's cancel stops
     * route line calculations still running.
     */
    fun cancel() {}
}

class MapboxRouteLineView(val options: MapboxRouteLineOptions) {
    fun renderRouteDrawData(style: Style, routeDrawData: Expected<RouteLineError, RouteSetValue>) {
        val value = routeDrawData.value ?: return
        style.addSource(geoJsonSource("mapbox-navigation-route-source") { featureCollection(value.primaryRouteSource) })
        style.addSource(geoJsonSource("mapbox-navigation-alt-route-source") { featureCollection(value.alternativeRouteSource) })
    }

    fun cancel() {}
}
