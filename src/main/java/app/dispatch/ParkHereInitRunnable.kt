/*
 * Places the parking screen's starting pin at the point held in ZeroCoordinates.zeroCoordinate. It
 * copies that point into both the fragment's location and markerLatLng. When online it starts a
 * reverse-geocode on a new thread whose answer goes to a LocationAddressCallback, and otherwise it
 * shows an offline toast. When the map exists, it then draws a bitmap pin and a 20 m translucent
 * green circle around it, and moves the camera there at zoom 18. Every branch calls
 * requireContext, so it must run while the fragment is attached.
 */
package app.dispatch

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.map.liveearth.ReverseGeocodeTask
import app.ui.listeners.ZeroCoordinates
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.ui.parkingmanager.ParkHere
import com.android.gpsnavigation.ui.parkingmanager.LocationAddressCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class ParkHereInitRunnable(private val parking: ParkHere)
    : Runnable {
    override fun run() {
        // location is set before anything else, so the fragment holds the point even when offline
        // and no address is looked up.
        parking.location = com.google.android.gms.maps.model.LatLng(
            ZeroCoordinates.zeroCoordinate.latitude,
            ZeroCoordinates.zeroCoordinate.longitude
        )
        // Offline, only the address lookup is skipped; markerLatLng, the pin and the circle below
        // are still set and drawn.
        if (!MainActivity.isNetworkConnected(parking.requireContext())) {
            Toast.makeText(
                parking.requireContext(),
                "You are Offline", Toast.LENGTH_SHORT
            ).show()
        } else {
            val context = parking.requireContext()
            val task: Runnable = ReverseGeocodeTask(
                parking.geocoder,
                LatLng(
                    ZeroCoordinates
                        .zeroCoordinate.latitude, ZeroCoordinates.zeroCoordinate.longitude
                ), LocationAddressCallback(parking), context as Activity,
                context
            )
            // The address is not returned here; it arrives later through LocationAddressCallback
            // from the worker thread.
            Thread(task).start()
        }

        parking.markerLatLng = com.google.android.gms.maps.model.LatLng(
            ZeroCoordinates.zeroCoordinate.latitude, ZeroCoordinates
                .zeroCoordinate.longitude
        )
        // Without a map, no marker, circle or camera move happens, though location and
        // markerLatLng are already set.
        if (parking.googleMap != null) {
            val pin = ContextCompat.getDrawable(parking.requireContext(), R.drawable.ic_circle_pin)
            val bitmap = Bitmap.createBitmap(
                pin!!.intrinsicWidth,
                pin.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // setBounds must come before draw, because a drawable's default bounds are empty and
            // it would paint nothing.
            pin.setBounds(0, 0, canvas.width, canvas.height)
            pin.draw(canvas)
            parking.googleMap!!.addMarker(
                MarkerOptions().position(LatLng(
                    ZeroCoordinates.zeroCoordinate.latitude, ZeroCoordinates
                        .zeroCoordinate.longitude
                )).icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            )

            //Circle
            val circleOptions = CircleOptions()
            circleOptions.center(LatLng(
                ZeroCoordinates.zeroCoordinate.latitude, ZeroCoordinates
                    .zeroCoordinate.longitude
            ))
            // The radius is in metres, so the circle marks a 20 m area around the pin.
            circleOptions.radius(20.0)
            // An alpha of 80 out of 255 leaves the fill about 31 percent opaque, while the
            // stroke's 200 is nearly solid.
            circleOptions.fillColor(Color.argb(80, 80, 190, 80))
            circleOptions.strokeColor(Color.argb(200, 80, 190, 80))
            circleOptions.strokeWidth(3.0f)
            parking.googleMap!!.addCircle(circleOptions)

            // CameraPosition takes target, zoom, tilt and bearing in that order. The view
            // therefore centres on the pin at zoom 18, flat and north-up, and it jumps there
            // without animation.
            parking.googleMap!!
                .moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition(
                            LatLng(
                                ZeroCoordinates
                                    .zeroCoordinate.latitude, ZeroCoordinates.zeroCoordinate.longitude
                            ), 18f, 0f, 0f
                        )
                    )
                )

        }

    }
}
