/*
 * Stand-in for the Mapbox Directions models (com.mapbox.api.directions.v5.models.DirectionsRoute): one route, its
 * length in metres, its duration in seconds, its line (polyline6) and its legs.
 */
package com.mapbox.api.directions.v5.models

class DirectionsRoute(
    private val distance: Double, private val duration: Double, private val geometry: String,
    private val routeIndex: String, private val routeOptions: RouteOptions,
    private val legs: List<RouteLeg>
) {
    fun distance() = distance
    fun duration() = duration
    fun geometry() = geometry
    fun routeIndex() = routeIndex
    fun routeOptions() = routeOptions
    fun legs() = legs

    override fun toString() = "DirectionsRoute{routeIndex=$routeIndex, distance=$distance, duration=$duration}"
}
