package app.maps.binder

import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.view.View
import android.widget.Toast
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.firebase.analytics.FirebaseAnalytics
import app.map.liveearth.CameraIdleListener
import app.map.liveearth.ConfigFetchListener

/**
 * Handles the map-loaded callback transaction. For code 1 it takes the LiveEarthMapFrag and map
 * from the ConfigFetchListener, hides the loading view, sets up the map and logs a
 * GoogleMap_loaded analytics event. If the fragment's lateinit currentLocation has been set, it
 * also moves the camera there, either shows an offline toast or starts a reverse geocode, and
 * copies the location to pickedLocation. Other codes return false.
 */
abstract class MapLoadedStub : u8.i_2("com.google.android.gms.maps.internal.IOnMapLoadedCallback") {
    @Throws(RemoteException::class)
    override fun m(
        code: Int,
        data: Parcel,
        reply: Parcel,
    ): Boolean {
        if (code == 1) {
            // Instances must be y8.p_2 whose c is a ConfigFetchListener with a LiveEarthMapFrag
            // owner and a y8.b_2 payload, or the casts throw.
            val listener = (this as y8.p_2).c as ConfigFetchListener
            val fragment = listener.owner as LiveEarthMapFrag
            val googleMap = listener.payload as y8.b_2
            val mc2Ref = LiveEarthMapFrag.defaultIndex
            fragment.binding.loadingView.visibility = View.GONE
            googleMap.e().d(false)
            googleMap.e().i()
            googleMap.e().g()
            googleMap.e().j()

            val analyticsLazy = android.support.v4.media.session.a_2.e("eventKey", "GoogleMap_loaded", fragment.Z())
            val bundle = Bundle()
            val firebaseAnalytics: FirebaseAnalytics = analyticsLazy.value
            // The event name is passed again with an empty bundle, so the event carries no
            // parameters.
            firebaseAnalytics.a(bundle, "GoogleMap_loaded")
            // The idle listener keeps both the map and the fragment.
            googleMap.g(CameraIdleListener(googleMap, fragment))
            googleMap.f(4)
            // A RemoteException is rethrown unchecked as RuntimeRemoteException.
            try {
                googleMap.a.z2()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            // currentLocation is lateinit; the camera only moves once it has been set
            val location = try {
                // Reading a lateinit before it is set throws; catching that turns "not yet known"
                // into null.
                fragment.currentLocation
            } catch (e: UninitializedPropertyAccessException) {
                null
            }
            if (location != null) {
                // Zoom 14 with tilt and bearing 0 gives a flat, north-up view around the current
                // location.
                val cameraPosition = CameraPosition(location, 14f, 0f, 0f)
                val cameraUpdate = k8.a_2.t(cameraPosition)
                googleMap.c(cameraUpdate)
                val dialog: Dialog? = MainActivity.exitDialog
                // When offline, only the toast shows and no geocode is started.
                if (!MainActivity.AppUtils.isNetworkConnected(fragment.Z())) {
                    Toast.makeText(fragment.Z(), "You are Offline", Toast.LENGTH_SHORT).show()
                } else {
                    // The callback holds the fragment, so the geocoded address goes back to it.
                    LiveEarthMapFrag.GeocodeHelper.reverseGeocode(
                        fragment.Z(),
                        fragment.geocoder,
                        fragment.currentLocation,
                        LiveEarthMapFrag.AddressUpdateCallback(fragment)
                    )
                }
                // Runs whether online or not, but only once the location is known.
                fragment.pickedLocation = fragment.currentLocation
            }
            reply.writeNoException()
            return true
        }
        // Codes other than 1 are left to other handlers and nothing is written to reply.
        return false
    }
}
