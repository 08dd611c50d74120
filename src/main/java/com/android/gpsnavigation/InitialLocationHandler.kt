/*
 * Handles location results for GpsNavigation and ignores a null result. The first fix centres the
 * map on the user, calls animateCameraTo with 12.5 and sets isFirstFix, so later results leave the
 * camera alone. Every non-null result updates navigation.source.
 */
package com.android.gpsnavigation

import android.widget.Toast
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.google.android.gms.location.LocationResult

class InitialLocationHandler(private val navigation: GpsNavigation) : Function1 <LocationResult?, Unit> {
    override fun invoke(result: LocationResult?) {
        if (result != null) {
            // Only the first location in the result is read, with longitude before latitude as
            // GeoJSON points expect.
            val locationPoint = Point.fromLngLat(
                result.locations.get(0).longitude,
                result.locations.get(0).latitude
            )
            val point = locationPoint
            if (point == null) {
                Toast.makeText(navigation.requireContext(), "you Are Offline", Toast.LENGTH_SHORT).show()

            } else {
                if (!navigation.isFirstFix) {

                    val cameraOptions = CameraOptions.Builder()
                        .center(point)
                        .build()
                    navigation.binding.mapView.getMapboxMap().setCamera(cameraOptions)

                    navigation.animateCameraTo(point, 12.5, navigation.getMapboxMap())

                    navigation.isFirstFix = true
                }
                navigation.source = point
            }
        }


    }
}
