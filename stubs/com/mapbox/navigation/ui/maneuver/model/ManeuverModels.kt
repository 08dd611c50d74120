/*
 * Stand-in for the Mapbox Navigation SDK maneuver models (com.mapbox.navigation.ui.maneuver.model): a maneuver's
 * instruction and the distance to it, and the maneuver API's error.
 */
package com.mapbox.navigation.ui.maneuver.model

import com.mapbox.navigation.core.formatter.MapboxDistanceFormatter

class PrimaryManeuver(val text: String)

class StepDistance(val distanceFormatter: MapboxDistanceFormatter, val distanceRemaining: Double)

class Maneuver(val primary: PrimaryManeuver, val stepDistance: StepDistance)

class ManeuverError(val errorMessage: String?)
