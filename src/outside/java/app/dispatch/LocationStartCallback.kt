package app.dispatch

import com.android.gpsnavigation.ui.parkingmanager.ParkHere
import com.android.gpsnavigation.ui.parkingmanager.ParkHere.MapTapHandler
import com.mapbox.common.location.LocationClientStartStopCallback
import com.mapbox.common.location.LocationError
import com.mapbox.common.location.compat.LocationEngineCallback
import com.mapbox.common.location.compat.LocationEngineImpl
import com.mapbox.common.location.compat.LocationEngineResult
import kotlinx.coroutines.p0_2

/**
 * Shared callback implementation for several owners; the cast of [owner]
 * in each method tells which one it serves.
 */
class LocationStartCallback(val owner: Any) :
        y8.b_2.b_3, com.applovin.exoplayer2.c.i_2.a_2, LocationClientStartStopCallback {
    override fun a() {
        val parkHere = owner as ParkHere
        // googleMap!! throws if the map is not ready, and the target is read at the moment of the
        // callback.
        val latLng = parkHere.googleMap!!.d().target
        // Handles the new map centre off the main thread
        kotlinx.coroutines.g_2.c(al.h0_2.s(parkHere), p0_2.b, null, MapTapHandler(parkHere, latLng, null), 2)
    }

    override fun releaseOutputBuffer(buffer: com.applovin.exoplayer2.c.i_2) {
        // Both casts must match, or a ClassCastException is thrown before the buffer is released.
        com.applovin.exoplayer2.i.c_2.a(
                owner as com.applovin.exoplayer2.i.c_2,
                buffer as com.applovin.exoplayer2.i.k_2
        )
    }

    /**
     * The type argument cannot be checked at runtime, so a wrong callback type fails only where it
     * is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run(t: LocationError?) {
        LocationEngineImpl.e(owner as LocationEngineCallback<LocationEngineResult>, t)
    }
}
