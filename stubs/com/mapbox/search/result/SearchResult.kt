/*
 * Stand-in for the Mapbox Search SDK results (com.mapbox.search.result): a place, its address and the suggestion
 * that resolves to it.
 */
package com.mapbox.search.result

import com.mapbox.geojson.Point

class SearchAddress(val street: String?, val place: String?, val country: String?) {
    fun formattedAddress(): String = listOfNotNull(street, place, country).filter { it.isNotEmpty() }.joinToString(", ")
}

class SearchResult(val name: String, val coordinate: Point?, val address: SearchAddress?) {
    override fun toString() = "SearchResult(name=$name, coordinate=$coordinate)"
}

class SearchSuggestion internal constructor(val name: String, val address: SearchAddress?, internal val result: SearchResult) {
    override fun toString() = "SearchSuggestion(name=$name)"
}
