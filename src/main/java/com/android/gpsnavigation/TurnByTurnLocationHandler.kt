/*
 * Handles location results for TurnByTurnNavigationExperience. The first call sets
 * experienceStarted and asks the navigation camera to follow. Each usable point then sets
 * hasFirstFix and becomes lastPoint, and a null point shows an offline toast.
 */
package com.android.gpsnavigation

import android.widget.Toast
import com.mapbox.geojson.Point
import com.google.android.gms.location.LocationResult

class TurnByTurnLocationHandler(private val experience: TurnByTurnNavigationExperience) : Function1 <LocationResult?, Unit> {
    override fun invoke(result: LocationResult?) {

        // This runs before the location is checked, so the camera starts following even if the
        // first result gives no point.
        if (!experience.experienceStarted) {
            experience.experienceStarted = true
            val helper = experience.navigationCamera
            helper.requestNavigationCameraToFollowing()
        }

        // Null when the first reported location is missing
        val locationPoint = result!!.locations[0]?.longitude?.let { longitude ->
            result.locations[0]?.latitude?.let { latitude -> Point.fromLngLat(longitude, latitude) }
        }

        if (locationPoint == null) {
            Toast.makeText(experience.requireContext(), "you Are Offline", Toast.LENGTH_SHORT).show()

        } else {
            if (!experience.hasFirstFix) {
                experience.hasFirstFix = true
            }
            experience.lastPoint = locationPoint
        }


    }
}
