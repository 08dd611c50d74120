/*
 * Stand-in for the Mapbox Navigation SDK routes observer (com.mapbox.navigation.core.directions.session): told of the
 * routes each time they are set on the navigation.
 */
package com.mapbox.navigation.core.directions.session

import com.mapbox.navigation.base.route.NavigationRoute

class RoutesUpdatedResult(val navigationRoutes: List<NavigationRoute>)

fun interface RoutesObserver {
    fun onRoutesChanged(result: RoutesUpdatedResult)
}
