/*
 * Stand-in for the Mapbox Directions models (com.mapbox.api.directions.v5.models.RouteLeg, LegStep, StepManeuver,
 * VoiceInstructions): a leg of a route and its steps, each step with the name of the way it follows, its length in
 * metres and the maneuver that begins it (its instruction); a voice instruction's announcement.
 */
package com.mapbox.api.directions.v5.models

class RouteLeg(private val steps: List<LegStep>?) {
    fun steps() = steps
}

class LegStep(private val name: String?, private val distance: Double, private val maneuver: StepManeuver) {
    fun name() = name
    fun distance() = distance
    fun maneuver() = maneuver
}

class StepManeuver(private val instruction: String?) {
    fun instruction() = instruction
}

class VoiceInstructions(private val announcement: String?) {
    fun announcement() = announcement
}
