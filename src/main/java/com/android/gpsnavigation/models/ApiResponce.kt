package com.android.gpsnavigation.models

import com.google.gson.annotations.SerializedName

/**
 * The places search answer: a list of named places with their coordinates as text; the country
 * code, state (adminName1), city, area and address are filled where the answer has them.
 */
class ApiResponce {
    var geonames: List<Geoname?>? = null

    class Geoname {
        var name: String? = null
        var lat: String? = null
        var lng: String? = null
        var countryCode: String? = null
        @SerializedName("adminName1")
        var state: String? = null
        var city: String? = null
        var area: String? = null
        var address: String? = null
    }
}
