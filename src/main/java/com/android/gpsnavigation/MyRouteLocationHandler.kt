/*
 * Handles location results for MyRouteFinder. While isLoading is false, it centres the map on the
 * fix, calls flyToPoint with 12.0, sets isLoading and saves the point as destinationPoint. Every
 * result then updates currentLocation.
 */
package com.android.gpsnavigation

import android.widget.Toast
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.google.android.gms.location.LocationResult

class MyRouteLocationHandler(private val finder: MyRouteFinder) : Function1 <LocationResult?, Unit> {
    override fun invoke(result: LocationResult?) {

        // Only the first reported location is read, longitude first; the !! makes a null result
        // throw.
        val locationPoint = Point.fromLngLat(
            result!!.locations.get(0).longitude,
          result.locations.get(0).latitude
        )
        val point = locationPoint
        if (point == null) {
            Toast.makeText(finder.requireContext(), "you Are Offline", Toast.LENGTH_SHORT).show()

        } else {
            if (!finder.isLoading) {

                val cameraOptions = CameraOptions.Builder()


                    .center(point)
                    .build()

                finder.binding.mapView.getMapboxMap().setCamera(cameraOptions)

                finder.flyToPoint(point, 12.0, finder.getMapboxMap())
                finder.isLoading=true
                finder.destinationPoint=point
            }
            finder.currentLocation = point
        }

    }
}
