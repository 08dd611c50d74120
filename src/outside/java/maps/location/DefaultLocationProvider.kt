/*
 * Keeps a set of location consumers and, when a consumer registers, replays the stored location
 * history to it with no animation. Only a new registration calls notifyLocationUpdates. That
 * method turns the history into points and bearings, then sends the points through a
 * LocationAnimationSetup built on a PathEvaluator and sends the bearings with a zero-duration
 * setup.
 */
package maps.location

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.location.Location
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.locationcomponent.LocationConsumer
import com.mapbox.maps.plugin.locationcomponent.LocationProvider
import maps.animation.PathEvaluator
import java.util.concurrent.CopyOnWriteArraySet

class DefaultLocationProvider : LocationProvider {

    val consumers = CopyOnWriteArraySet<LocationConsumer>()

    var lastLocation: Location? = null

    var locationHistory: List<Location>? = emptyList()

    @SuppressLint("MissingPermission")
    override fun registerLocationConsumer(locationConsumer: LocationConsumer) {
        // add returns false for a consumer that is already registered, so registering it twice
        // does not replay anything.
        if (consumers.add(locationConsumer)) {
            val location = lastLocation
            val locationHistory = locationHistory
            // No replay happens while lastLocation is null or the history is null.
            if (location != null && locationHistory != null) {
                notifyLocationUpdates(
                    consumer = locationConsumer,
                    location = location,
                    locations = locationHistory,
                    onLocationAnimation = ResetDurationSetup, // Disable any animations for the 1st location puck set
                    onBearingAnimation = ClearDurationSetup, // Disable any animations for the 1st location puck set
                )
            }
        }
    }

    override fun unRegisterLocationConsumer(locationConsumer: LocationConsumer) {
        consumers.remove(locationConsumer)
    }

    companion object {

        private fun notifyLocationUpdates(
            consumer: LocationConsumer,
            location: Location,
            locations: List<Location>,
            onLocationAnimation: (ValueAnimator.() -> Unit)?,
            onBearingAnimation: (ValueAnimator.() -> Unit)?
        ) {

            // The last location is used only when the history is empty, so the path always has at
            // least one point. For example, three history entries give three points and three
            // bearings.
            val points = if (locations.isNotEmpty()) {
                locations.map { e -> Point.fromLngLat(e.longitude, e.latitude) }.toTypedArray()
            } else {
                arrayOf(Point.fromLngLat(location.longitude, location.latitude))
            }
            val bearings = if (locations.isNotEmpty()) {
                locations.map { it.bearing.toDouble() }.toDoubleArray()
            } else {
                doubleArrayOf(location.bearing.toDouble())
            }

            consumer.onLocationUpdated(
                *points,
                options = LocationAnimationSetup(
                    pathEvaluator = PathEvaluator(points),
                    onUpdate = onLocationAnimation
                )
            )
            consumer.onBearingUpdated(*bearings, options = onBearingAnimation)
        }
    }
}
