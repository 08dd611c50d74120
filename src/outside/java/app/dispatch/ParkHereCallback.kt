package app.dispatch

import android.app.Activity
import android.database.Cursor
import android.os.Bundle
import android.os.RemoteException
import android.widget.Toast
import app.map.liveearth.ReverseGeocodeTask
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.ui.SearchNearby
import com.android.gpsnavigation.ui.parkingmanager.ParkHere
import com.android.gpsnavigation.ui.parkingmanager.ParkHere.AddressCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.mapbox.bindgen.Expected
import com.mapbox.common.BillingServiceError
import com.mapbox.common.OnBillingServiceError
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.QueryFeaturesCallback
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPluginImpl
import com.mapbox.maps.plugin.locationcomponent.PuckLocatedAtPointListener
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/**
 * Shared callback implementation for several owners; the cast of [owner]
 * in each method tells which one it serves.
 */
class ParkHereCallback(val owner: Any) :
        y8.b_2.d_2,
        p7.r.a_2,
        QueryFeaturesCallback,
        lg.d_2,
        w5.e_2,
        b3.d_2,
        OnBillingServiceError {

    /**
     * The coordinates travel under the keys "lat" and "lng", with "widget" set to "show", so the
     * destination reads them by those names.
     */
    override fun a(d: Double, d1: Double) {
        val searchNearby = owner as SearchNearby
        val bundle = Bundle()
        bundle.putString("widget", "show")
        bundle.putDouble("lat", d)
        bundle.putDouble("lng", d1)
        androidx.activity.r.t(searchNearby).h(R.id.action_searchNearby_to_gpsNavigation, bundle)
    }

    /**
     * Each remaining row calls g with MAX_RETRIES_REACHED, reading column 0 as an int and column 1
     * as a string. An empty cursor makes no calls.
     */
    override fun apply(t: Any?): Any? {
        val reader = owner as p7.r
        val rec = t as Cursor
        while (rec.moveToNext()) {
            reader.g(
                    rec.getInt(0),
                    l7.c_2.a_2.MAX_RETRIES_REACHED,
                    rec.getString(1)
            )
        }
        return null
    }

    override fun b(lng: LatLng) {
        val parking = owner as ParkHere
        // googleMap!! throws before location is updated if the map is not ready.
        val map = parking.googleMap!!
        try {
            map.a.clear()
        } catch (e: RemoteException) {
            // Wraps the checked RemoteException in an unchecked exception so it propagates out of
            // b.
            throw RuntimeRemoteException(e)
        }
        parking.location = lng
        // The bitmap is built before the null check, so it is created even when the map has since
        // gone.
        val bitmap = e6.k_2.b(parking.requireContext())
        val currentMap = parking.googleMap
        if (currentMap != null) {
            try {
                val markerOptions = a9.h_2()
                markerOptions.a(lng)
                markerOptions.f = androidx.activity.q_2.n(bitmap)
                markerOptions.d = "You are here"
                currentMap.b(markerOptions)
            } catch (e: Exception) {
                // Fall back to the default marker icon
                val fallbackMap = parking.googleMap!!
                val markerOptions = a9.h_2()
                markerOptions.a(lng)
                markerOptions.f = androidx.activity.q_2.l()
                markerOptions.d = "You are here"
                fallbackMap.b(markerOptions)
            }
        }
        if (!MainActivity.AppUtils.isNetworkConnected(parking.requireContext())) {
            Toast.makeText(parking.requireContext(), "You are Offline", Toast.LENGTH_SHORT).show()
        } else {
            val context = parking.requireContext()
            // Location was just set to lng, so the lookup uses this point.
            val target = parking.location!!
            val callback = AddressCallback(parking)
            val geocoder = parking.geocoder
            val activity = context as Activity
            Thread(ReverseGeocodeTask(geocoder, target, callback, activity, context)).start()
        }
    }

    fun c(routes: List<*>, origin: ff.q_2) {
        val v = owner as yf.i_2
        // Always reports route index 0 with the reroute reason.
        v.e(routes, 0, "ROUTES_UPDATE_REASON_REROUTE", null)
    }

    override fun run(t: Expected<String, List<QueriedFeature>>) {
        LocationComponentPluginImpl.c(owner as PuckLocatedAtPointListener, t)
    }

    override fun run(t: BillingServiceError) {
        // The cast only checks the owner's type; the call itself is static and receives only the
        // error.
        owner as zf.c_2
        zf.c_2.c(t)
    }
}
