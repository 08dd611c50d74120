/*
 * Stand-in for the Mapbox Directions models (com.mapbox.api.directions.v5.models.RouteLeg, LegStep): a leg of a
 * route and its steps, each step with the name of the way it follows.
 */
package com.mapbox.api.directions.v5.models

class RouteLeg(private val steps: List<LegStep>?) {
    fun steps() = steps
}

class LegStep(private val name: String?) {
    fun name() = name
}
