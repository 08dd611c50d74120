/*
 * Handles a location request made for a LocationTracker. A failure is only logged. On success, a
 * non-null position is stored as the tracker's snapshot, stamped with the time from the tracker's
 * clock.
 */
package search.location

import com.mapbox.geojson.Point
import location.LocationResult
import location.TaskCallback
import logging.Logger

class CurrentLocationListener(
    private val tracker: LocationTracker
) : TaskCallback {
    override fun onFailure(error: Exception) {
        Logger.log(error.message + "Can't access location: ")
    }

    override fun onSuccess(data: Any?) {
        val location = (data as LocationResult).location
        if (location != null) {
            Point.fromLngLat(
                location.longitude,
                location.latitude
            )
                .also {
                    val updateTime = tracker.clock.now()
                    tracker.lastSnapshot = LocationTracker.Snapshot(
                        point = it,
                        updateTime = updateTime
                    )
                }
        }
        // This runs after every success, even when the location was null, and asks the tracker's
        // client for another location through tracker.callback.
        tracker.client.requestLocation(tracker.callback)
    }
}
