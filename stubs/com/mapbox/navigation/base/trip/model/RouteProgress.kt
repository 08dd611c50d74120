/*
 * Stand-in for the Mapbox Navigation SDK trip progress (com.mapbox.navigation.base.trip.model.RouteProgress,
 * RouteLegProgress, RouteStepProgress): where the last fix stands on the route, as the leg and the step under way
 * and the metres left to the step's end.
 */
package com.mapbox.navigation.base.trip.model

import com.mapbox.api.directions.v5.models.RouteLeg
import com.mapbox.navigation.base.route.NavigationRoute

class RouteProgress(val navigationRoute: NavigationRoute, val currentLegProgress: RouteLegProgress?)

class RouteLegProgress(val routeLeg: RouteLeg?, val currentStepProgress: RouteStepProgress?)

class RouteStepProgress(val stepIndex: Int, val distanceRemaining: Float)
