package com.android.gpsnavigation

import android.widget.Toast
import com.mapbox.geojson.Point
import hh.b_2
import lh.p_2
import uc.h_2

class TurnByTurnLocationHandler(private val experience: TurnByTurnNavigationExperience) : Function1 <h_2?, Unit> {
    override fun invoke(result: h_2?) {

        // One-time start on the first call, run before result is checked, so it happens even when
        // result is null.
        if (!experience.experienceStarted) {
            experience.experienceStarted = true
            val helper = experience.experienceHelper
            p_2.a_2()
            b_2.c(helper, p_2(0L), 6)
        }

        // Null when the first reported location is missing
        val locationPoint = result!!.d()[0]?.longitude?.let { longitude ->
            result.d()[0]?.latitude?.let { latitude -> Point.fromLngLat(longitude, latitude) }
        }

        // The toast only fires when the first entry lacks coordinates.
        if (locationPoint == null) {
            Toast.makeText(experience.requireContext(), "you Are Offline", Toast.LENGTH_SHORT).show()

        } else {
            // hasFirstFix is set once, while lastPoint follows every fix.
            if (!experience.hasFirstFix) {
                experience.hasFirstFix = true
            }
            experience.lastPoint = locationPoint
        }


    }
}
