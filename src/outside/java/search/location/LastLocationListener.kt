package search.location

import com.mapbox.geojson.Point
import location.LocationResult
import location.TaskCallback
import logging.Logger

class LastLocationListener(
    private val tracker: LocationTracker
) : TaskCallback {
    /**
     * Logs the failure and falls back to requesting the current location.
     */
    override fun onFailure(error: Exception) {
        Logger.log(error.message + "Can't access last location: ")
        tracker.requestCurrentLocation()
    }

    /**
     * Stores the last known position, or requests the current location when none is known.
     */
    override fun onSuccess(data: Any?) {
        // Any data that is not a LocationResult, including null, throws ClassCastException.
        val location = (data as LocationResult).location
        if (location != null) {
            Point.fromLngLat(
                location.longitude,
                location.latitude
            )
                .also {
                    // The snapshot time comes from the tracker's clock when the callback runs, not
                    // from the fix itself.
                    val updateTime = tracker.clock.now()
                    tracker.lastSnapshot = LocationTracker.Snapshot(
                        point = it,
                        updateTime = updateTime
                    )
                }
        } else {
            tracker.requestCurrentLocation()
        }
    }
}
