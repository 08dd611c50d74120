/*
 * Stand-in for the Mapbox Navigation SDK route types (com.mapbox.navigation.base.route): a route, the router's
 * callback, its failure and origin.
 */
package com.mapbox.navigation.base.route

import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.RouteOptions

class NavigationRoute(val directionsRoute: DirectionsRoute, val routeOptions: RouteOptions) {
    val id: String get() = "route#" + directionsRoute.routeIndex()
}

sealed class RouterOrigin {
    object Offboard : RouterOrigin()
}

class RouterFailure(val url: java.net.URL?, val routerOrigin: RouterOrigin, val message: String, val code: Int? = null, val throwable: Throwable? = null)

interface NavigationRouterCallback {
    fun onRoutesReady(routes: List<NavigationRoute>, routerOrigin: RouterOrigin)
    fun onFailure(reasons: List<RouterFailure>, routeOptions: RouteOptions)
    fun onCanceled(routeOptions: RouteOptions, routerOrigin: RouterOrigin)
}
