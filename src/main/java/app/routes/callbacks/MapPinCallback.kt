package app.routes.callbacks

/** A saved place's row actions: select (the delete button) by position, or show its point on the map. */
interface MapPinCallback {
    fun onSelect(position: Int)
    fun showOnMap(latitude: Double, longitude: Double)
}
