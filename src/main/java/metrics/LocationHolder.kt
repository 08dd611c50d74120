/*
 * Supplies a non-null Location: the given one, or, when the constructor got null, a placeholder at
 * latitude and longitude zero, built once on first access and then reused.
 */
package metrics

import android.location.Location

class LocationHolder(
    private val location: Location?
) {
    private val locationLazy: Lazy<Location> = lazy {

        val actualLocation: Location = if (location == null) {
            Location("MetricsLocation").apply {
                latitude = 0.0
                longitude = 0.0
            }
        } else {
            location
        }

        return@lazy actualLocation
    }

    fun getLocation(): Location = locationLazy.value
}
