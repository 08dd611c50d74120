package search.location

import com.mapbox.geojson.Point
import com.mapbox.search.internal.bindgen.LocationProvider
import com.mapbox.search.internal.bindgen.LonLatBBox

/**
 * Delegates the location to the given [LocationProvider] and provides no viewport.
 */
class LocationProviderWrapper(tracker: LocationTracker) : LocationProvider {

    /**
     * The tracker is itself a LocationProvider; this reference is never null.
     */
    val delegate: LocationProvider? = tracker

    override fun getLocation(): Point? = delegate?.location

    /**
     * Only a point is supplied; callers always get a null viewport.
     */
    override fun getViewport(): LonLatBBox? = null
}
