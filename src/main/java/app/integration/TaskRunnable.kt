/*
 * Runs a deferred step chosen by kind against target and payload. Kind 1 reverse-geocodes the
 * Location payload for a RouteCompassFragment and sends the result to a RouteCompassMessageHandler
 * built on that fragment. Any kind other than 0 and 1 writes the String payload into a PinParking
 * address field.
 */
package app.integration

import android.location.Location
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.android.gpsnavigation.ui.RouteCompassFragment
import com.android.gpsnavigation.ui.RouteCompassLocationCallback.RouteCompassMessageHandler
import com.android.gpsnavigation.ui.parkingmanager.PinParking
import com.google.android.gms.maps.model.LatLng
import java.text.NumberFormat
import java.util.Collections

/**
 * Runs one of several deferred tasks; [kind] selects which one.
 */
class TaskRunnable(val target: Any, val kind: Int, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                Collections.emptyList<Any>()
                throw NullPointerException()
            }
            1 -> {
                val f = target as RouteCompassFragment
                val loc = payload as Location
                val nf = NumberFormat.getInstance()
                nf.maximumFractionDigits = 2
                val ctx = f.requireContext()
                val latLng = loc.latitude
                val latLng2 = loc.longitude
                // The Location's latitude and longitude are repacked as a Maps LatLng, the type
                // that reverseGeocode takes.
                val latLng3 = LatLng(latLng, latLng2)
                val mapData = RouteCompassMessageHandler(f)
                LiveEarthMapFrag.GeocodeHelper.reverseGeocode(ctx, f.geocoder, latLng3, mapData)
            }
            else -> {
                // Every kind except 0 and 1 lands here, so a mismatched target or payload throws
                // ClassCastException. setText touches a view, so this branch needs the main
                // thread.
                val p = target as PinParking
                val s = payload as String
                p.myBinding.addressInPinParking.setText(s)
            }
        }
    }
}
