/*
 * Stand-in for the Mapbox Directions models (com.mapbox.api.directions.v5.models.RouteOptions): the options of one
 * route request.
 */
package com.mapbox.api.directions.v5.models

import com.mapbox.geojson.Point

/**
 * Options are made only through builder(). An unset builder gives driving and no coordinates here,
 * whereas the library's build throws when required fields are missing.
 */
class RouteOptions private constructor(
    private val profile: String, private val coordinates: List<Point>, private val alternatives: Boolean?,
    private val annotations: List<String>?, private val language: String?
) {
    fun profile() = profile
    fun coordinatesList() = coordinates
    fun alternatives() = alternatives
    fun annotationsList() = annotations
    fun language() = language

    class Builder internal constructor() {
        private var profile = "driving"
        private var coordinates: List<Point> = emptyList()
        private var alternatives: Boolean? = null
        private var annotations: List<String>? = null
        private var language: String? = null
        fun profile(profile: String) = apply { this.profile = profile }
        fun coordinatesList(coordinates: List<Point>) = apply { this.coordinates = coordinates }
        fun alternatives(alternatives: Boolean?) = apply { this.alternatives = alternatives }
        fun annotationsList(annotations: List<String>?) = apply { this.annotations = annotations }
        fun language(language: String?) = apply { this.language = language }
        fun build() = RouteOptions(profile, coordinates, alternatives, annotations, language)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
