/*
 * Stand-in for the Mapbox Geocoding models (com.mapbox.api.geocoding.v5.models.CarmenFeature): a place as JSON,
 * with its name and centre.
 */
package com.mapbox.api.geocoding.v5.models

import com.mapbox.geojson.Point
import org.json.JSONObject

class CarmenFeature private constructor(private val placeName: String?, private val text: String?, private val center: Point?) {
    fun placeName() = placeName
    fun text() = text
    fun center() = center

    fun toJson(): String = JSONObject().apply {
        put("type", "Feature")
        put("place_name", placeName)
        put("text", text)
        center?.let { put("center", org.json.JSONArray(listOf(it.longitude(), it.latitude()))) }
    }.toString()

    companion object {
        @JvmStatic
        fun fromJson(json: String?): CarmenFeature {
            val o = JSONObject(json ?: "{}")
            val c = o.optJSONArray("center")
            return CarmenFeature(o.optString("place_name").ifEmpty { null }, o.optString("text").ifEmpty { null },
                c?.let { Point.fromLngLat(it.getDouble(0), it.getDouble(1)) })
        }

        @JvmStatic
        fun create(placeName: String, center: Point) = CarmenFeature(placeName, placeName, center)
    }
}
