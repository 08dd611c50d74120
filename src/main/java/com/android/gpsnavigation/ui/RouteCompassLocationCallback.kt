/*
 * Passes location fixes and text messages from the location fetcher to RouteCompassFragment on its
 * UI thread, wrapping each in a runnable tagged 1 for locations and 0 for messages. Null locations
 * are dropped, and both paths need the fragment to still have an activity.
 */
package com.android.gpsnavigation.ui

import android.location.Location
import app.integration.TaskRunnable
import app.map.liveearth.UiDispatchRunnable
import app.maps.LocationFetcher

class RouteCompassLocationCallback(private val fragment: RouteCompassFragment) : LocationFetcher.LocationCallback() {

    class RouteCompassMessageHandler(private val fragment: RouteCompassFragment) : (String) -> Unit {
        override fun invoke(msg: String) {
            fragment.activity!!.runOnUiThread(UiDispatchRunnable(fragment, 0, msg))
        }
    }

    override fun onLocationFound(location: Location?) {
        location?.let {
            fragment.activity!!.runOnUiThread(TaskRunnable(fragment, 1, it))
        }
    }
}
