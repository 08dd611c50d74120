/*
 * Shows a Google map centred on the device's current position. onCreate starts a location request
 * through RouteMyLocation and separately asks the map fragment for its map asynchronously, so the
 * two can complete in either order. The location callback always stores pickedLocation but draws a
 * marker and moves the camera only if onMapReady has already set mMap, so a fix that arrives first
 * is kept but not shown. A dialog helper sizes itself to the screen and recreates the activity
 * from its button.
 */
package com.android.gpsnavigation.activities

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.android.gpsnavigation.R
import com.android.gpsnavigation.database.AppDatabase
import com.android.gpsnavigation.utils.RouteMyLocation
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class MyRouteLocationActivity : AppCompatActivity(), OnMapReadyCallback {
    lateinit var myLocation: RouteMyLocation
    /**
     * Last fix received from RouteMyLocation; null until the first callback runs.
     */
    private var pickedLocation: LatLng? = null
    var database: AppDatabase? = null
    /**
     * Set only in onMapReady, and checked for null before any drawing.
     */
    private var mMap: GoogleMap? = null
    lateinit var locationResult: RouteMyLocation.LocationResult
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.route_activity_location)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        myLocation = RouteMyLocation()
        locationResult = object : RouteMyLocation.LocationResult() {
            override fun gotLocation(location: Location?) {
                // Map calls must run on the main thread, so the work is posted there whichever
                // thread delivers the fix.
                runOnUiThread {
                    pickedLocation = LatLng(location!!.latitude, location.longitude)
                    if (mMap != null) {
                        mMap!!.addMarker(
                            MarkerOptions()
                                .position(LatLng(location.latitude, location.longitude))
                                .icon(BitmapDescriptorFactory.defaultMarker())
                                .title("You are here")
                        )
                        // Zoom 18 gives a close street-level view, and the camera animates there
                        // rather than jumping.
                        mMap!!.animateCamera(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition.Builder()
                                    .target(LatLng(location.latitude, location.longitude)).zoom(18f)
                                    .build()
                            )
                        )
                    }
                }
            }
        }
        myLocation.getLocation(this, locationResult)
        // The nullable cast is unwrapped at once, so the layout must hold a SupportMapFragment
        // with id map.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)
        database = AppDatabase(this)
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        mMap = googleMap
    }

    /**
     * Sizes a custom dialog to a fraction of the display, using a narrower width share in
     * landscape.
     */
    fun showPermissionInformationDialog() {
        val widthLcl: Int
        val heightLcl: Int
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        val display: Display = wm.defaultDisplay
        val width: Int = display.width
        val height: Int = display.height
        // Portrait 1080x1920 gives 925x1536 (integer division drops the fraction), while landscape
        // 1920x1080 gives 1280x864.
        if (height > width) {
            widthLcl = width * 6 / 7
            heightLcl = height * 4 / 5
        } else {
            widthLcl = width * 6 / 9
            heightLcl = height * 4 / 5
        }
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent background lets the layout's own shape show in place of the default dialog
        // frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.route_permission_info_dialog)
        val allowCleanPpurpose = dialog.findViewById<Button>(R.id.allow_permission)
        // recreate() reruns onCreate, which starts a new location request and map load.
        allowCleanPpurpose.setOnClickListener { view: View? ->
            recreate()
        }
        val window: Window? = dialog.window
        window!!.setLayout(widthLcl, heightLcl)
        window.setGravity(Gravity.CENTER)
        dialog.show()
    }
}
