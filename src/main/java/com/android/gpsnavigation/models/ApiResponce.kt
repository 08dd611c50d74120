package com.android.gpsnavigation.models

/** The places search answer: a list of named places with their coordinates as text. */
class ApiResponce {
    var geonames: List<Geoname?>? = null

    class Geoname {
        var name: String? = null
        var lat: String? = null
        var lng: String? = null
    }
}
