package app.callbacks

/** A place was picked from a list of nearby results: its position. */
interface LocationPickCallback {
    fun onLocationPicked(lat: Double, lon: Double)
}
