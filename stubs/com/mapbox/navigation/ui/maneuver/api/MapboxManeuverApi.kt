/*
 * Stand-in for the Mapbox Navigation SDK maneuver API (com.mapbox.navigation.ui.maneuver.api.MapboxManeuverApi): from
 * a route progress, the maneuvers still ahead on the leg: each is the one that ends a step, the first of them with
 * the distance left to it.
 */
package com.mapbox.navigation.ui.maneuver.api

import com.mapbox.bindgen.Expected
import com.mapbox.navigation.base.trip.model.RouteProgress
import com.mapbox.navigation.core.formatter.MapboxDistanceFormatter
import com.mapbox.navigation.ui.maneuver.model.Maneuver
import com.mapbox.navigation.ui.maneuver.model.ManeuverError
import com.mapbox.navigation.ui.maneuver.model.PrimaryManeuver
import com.mapbox.navigation.ui.maneuver.model.StepDistance

class MapboxManeuverApi(private val formatter: MapboxDistanceFormatter) {
    fun getManeuvers(routeProgress: RouteProgress): Expected<ManeuverError, List<Maneuver>> {
        val steps = routeProgress.currentLegProgress?.routeLeg?.steps()
        val current = routeProgress.currentLegProgress?.currentStepProgress
        if (steps.isNullOrEmpty() || current == null) return Expected.error(ManeuverError("No leg of the route is under way"))
        // On the last step (the arrival) that step is the maneuver; before it, each step ends at the next one's.
        return Expected.value((current.stepIndex..maxOf(current.stepIndex, steps.lastIndex - 1)).map { i ->
            val remaining = if (i == current.stepIndex) current.distanceRemaining.toDouble() else steps[i].distance()
            Maneuver(
                PrimaryManeuver(steps[minOf(i + 1, steps.lastIndex)].maneuver().instruction().orEmpty()),
                StepDistance(formatter, remaining)
            )
        })
    }
}
