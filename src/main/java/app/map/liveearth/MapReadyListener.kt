/*
 * Prepares the Google map for a ShareAddress screen once it is ready: it stores the map on the
 * host, turns off the built-in controls, and runs address lookups on the IO dispatcher. One lookup
 * runs at once and one runs for each tap. It then draws a translucent green circle at
 * host.selectedLatLng and moves the camera there. The save-address click listener is set last. The
 * owner must be a ShareAddress and selectedLatLng must already be set, or the cast or the null
 * checks throw.
 */
package app.map.liveearth

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ui.listeners.TabClickListener
import com.android.gpsnavigation.ui.ShareAddress
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Objects

class MapReadyListener(val owner: Any) : OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        // The owner is cast without a check, so any other type throws ClassCastException here.
        val host = owner as ShareAddress
        val detailRef = ShareAddress.defaultFlag
        host.map = map

        map.uiSettings.isCompassEnabled = false
        map.uiSettings.isMapToolbarEnabled = false
        map.uiSettings.isZoomControlsEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false

        // A tap looks up the address of the tapped point (ShareAddress.locationLookup).
        map.setOnMapClickListener { latLng ->
            host.lifecycleScope.launch(Dispatchers.IO) { host.locationLookup(host, latLng) }
        }

        // Launched without waiting, so the circle and camera below read selectedLatLng as it is
        // before this lookup finishes.
        host.lifecycleScope.launch(Dispatchers.IO) { host.fallbackLocationLookup(host) }

        if (host.map != null) {
            val context = host.requireContext()
            // The !! throws if the pin drawable cannot be loaded.
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_circle_pin)!!
            // The bitmap takes the drawable's intrinsic size; createBitmap throws if either size
            // is not positive.
            val bmp = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bmp)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            BitmapDescriptorFactory.fromBitmap(bmp)

            // Radius is in meters, so the circle spans 40 m. The fill alpha is 80 of 255, so it is
            // fainter than the stroke at 200.
            val circleOptions = CircleOptions().apply {
                center(host.selectedLatLng ?: throw NullPointerException("center must not be null."))
                radius(20.0)
                fillColor(Color.argb(80, 80, 190, 80))
                strokeColor(Color.argb(200, 80, 190, 80))
                strokeWidth(3f)
            }
            map.addCircle(circleOptions)

            val defaultLatLng = host.selectedLatLng
            Objects.requireNonNull(defaultLatLng, "location must not be null.")
            val cameraPosition =
                CameraPosition(defaultLatLng!!, 18f, 0f, 0f)

            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        }

        // The 4 is passed to TabClickListener as its kind, next to the host.
        host.myBinding.saveAddressLayout.setOnClickListener(TabClickListener(host, 4))
    }
}
