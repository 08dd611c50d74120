/*
 * Holds one shared, reassignable LatLng that starts at latitude 0, longitude 0.
 */
package app.ui.listeners

import com.google.android.gms.maps.model.LatLng

object ZeroCoordinates {
    var zeroCoordinate = LatLng(0.0, 0.0)
}
