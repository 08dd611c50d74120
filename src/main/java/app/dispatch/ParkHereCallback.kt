/*
 * Serves two unrelated screens through one object, and each method picks its screen by casting
 * owner, so a wrong owner type throws ClassCastException. A location picked on the SearchNearby
 * screen becomes a navigation to the GPS navigation destination, with the coordinates carried in a
 * bundle. A map tap on ParkHere first clears the map and stores the tapped point as the fragment's
 * location. It then drops a pin there and, when online, starts a reverse-geocode on a new thread
 * whose result goes to an AddressCallback for the fragment.
 */
package app.dispatch

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import app.callbacks.LocationPickCallback
import app.map.liveearth.ReverseGeocodeTask
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.ui.SearchNearby
import com.android.gpsnavigation.ui.parkingmanager.ParkHere
import com.android.gpsnavigation.ui.parkingmanager.AddressCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/**
 * Shared callback implementation for several owners; the cast of [owner]
 * in each method tells which one it serves.
 */
class ParkHereCallback(val owner: Any) :
        GoogleMap.OnMapClickListener,
        LocationPickCallback {

    /**
     * Runs only when owner is a SearchNearby. d is stored under lat and d1 under lng, so callers
     * must pass latitude first.
     */
    override fun onLocationPicked(d: Double, d1: Double) {
        val searchNearby = owner as SearchNearby
        val bundle = Bundle()
        bundle.putString("widget", "show")
        bundle.putDouble("lat", d)
        bundle.putDouble("lng", d1)
        NavHostFragment.findNavController(searchNearby).navigate(R.id.action_searchNearby_to_gpsNavigation, bundle)
    }

    override fun onMapClick(lng: LatLng) {
        val parking = owner as ParkHere
        val map = parking.googleMap!!
        // Clearing removes every earlier marker and shape, so only the new pin remains after a
        // tap.
        map.clear()
        parking.location = lng
        val pin = ContextCompat.getDrawable(parking.requireContext(), R.drawable.ic_circle_pin)!!
        // The pin drawable is rasterised at its intrinsic size because marker icons take bitmaps.
        // A drawable with no intrinsic size reports -1, and createBitmap then throws.
        val bitmap = Bitmap.createBitmap(pin.intrinsicWidth, pin.intrinsicHeight, Bitmap.Config.ARGB_8888)
        pin.setBounds(0, 0, bitmap.width, bitmap.height)
        pin.draw(Canvas(bitmap))
        val currentMap = parking.googleMap
        if (currentMap != null) {
            try {
                // If building the custom icon fails, the catch adds the same marker with the
                // default icon, so the tap is still marked.
                currentMap.addMarker(MarkerOptions().position(lng)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap)).title("You are here"))
            } catch (e: Exception) {
                // Fall back to the default marker icon
                val fallbackMap = parking.googleMap!!
                fallbackMap.addMarker(MarkerOptions().position(lng)
                    .icon(BitmapDescriptorFactory.defaultMarker()).title("You are here"))
            }
        }
        // Offline, only a toast is shown, and the pin gets no address.
        if (!MainActivity.isNetworkConnected(parking.requireContext())) {
            Toast.makeText(parking.requireContext(), "You are Offline", Toast.LENGTH_SHORT).show()
        } else {
            val context = parking.requireContext()
            val target = parking.location!!
            val callback = AddressCallback(parking)
            val geocoder = parking.geocoder
            val activity = context as Activity
            // The blocking lookup runs on a plain thread instead of the main thread. The context
            // is cast to Activity, which holds only while the fragment's context is its host
            // activity.
            Thread(ReverseGeocodeTask(geocoder, target, callback, activity, context)).start()
        }
    }
}
