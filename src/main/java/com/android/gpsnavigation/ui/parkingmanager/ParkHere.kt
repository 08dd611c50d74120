/*
 * A fragment that shows a map on which a point is picked, keeping the chosen location and address
 * as public state that separate handler and listener classes read and write. onCreateView binds
 * the layout by hand, sets the Mapbox token, starts the pick-label animation and wires the control
 * listeners; onViewCreated then creates the MapView and requests the map, and onMapReady attaches
 * the map tap and camera-idle callbacks and the pick-label listener. Each MapView lifecycle call
 * is forwarded from the matching fragment callback. The order matters: myBinding exists only after
 * onCreateView, and googleMap only after onMapReady.
 */
package com.android.gpsnavigation.ui.parkingmanager

import android.annotation.SuppressLint
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.r
import androidx.fragment.app.Fragment
import app.dispatch.BlinkAnimationEndListener
import app.dispatch.LocationStartCallback
import app.dispatch.LoopAnimationEndListener
import app.dispatch.ParkHereCallback
import app.dispatch.ParkHereInitRunnable
import com.android.gpsnavigation.MyRouteApp
import com.android.gpsnavigation.database.AppDatabase
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.analytics.FirebaseAnalytics
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import app.ui.listeners.MapClickListener
import app.ui.listeners.MultiActionClickListener
import app.ui.listeners.MultiActionClickListener2
import app.ui.listeners.NavigationButtonClickListener
import app.ui.listeners.NavigationClickListener
import app.ui.listeners.OptionClickListener
import app.ui.listeners.SearchClickListener
import app.navigation.ui.ParkHereBinding
import com.mapbox.common.MapboxOptions
import java.util.Locale

class ParkHere : Fragment(), OnMapReadyCallback {
    /**
     * Written by the address callbacks and MapTapHandler and read by SaveDialogHandler.
     */
    var location: LatLng? = LatLng(0.0, 0.0) // Default to (0, 0) if no location is provided
    /**
     * Stays null until a callback delivers an address; SaveDialogHandler refuses to open its
     * dialog while this is null or empty.
     */
    var address: String? = null
    var markerLatLng = LatLng(0.0, 0.0)
    lateinit var appDatabase: AppDatabase
    lateinit var mapView: MapView
    var googleMap: GoogleMap? = null
    /**
     * Built at construction from the application context, so it exists before the fragment is
     * attached; MapTapHandler passes it to reverse geocoding.
     */
    val geocoder = Geocoder(MyRouteApp.applicationContext().applicationContext, Locale.getDefault())

   /**
    * Assigned in onCreateView; the address callbacks write into its address label, so they rely on
    * the view having been created first.
    */
   lateinit var myBinding: ParkHereBinding
    companion object{
         const val MODE_NONE = 0
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val rootView = inflater.inflate(R.layout.park_here_fragment, container, false)
        // Binds the layout's child views, failing on the first one that is missing
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: ".plus(rootView.resources.getResourceName(id))
        )
        val addressInParkHere = r.findViewByIdInChildren(R.id.address_in_park_here, rootView) as TextView?
            ?: throw missingView(R.id.address_in_park_here)
        if ((r.findViewByIdInChildren(R.id.bottom_layout, rootView) as LinearLayout?) == null) {
            throw missingView(R.id.bottom_layout)
        }
        val defaultInParkHere = r.findViewByIdInChildren(R.id.default_in_park_here, rootView) as LinearLayout?
            ?: throw missingView(R.id.default_in_park_here)
        val mapViewChild = r.findViewByIdInChildren(R.id.map_view, rootView) as MapView?
            ?: throw missingView(R.id.map_view)
        val pickInParkHere = r.findViewByIdInChildren(R.id.pick_in_park_here, rootView) as TextView?
            ?: throw missingView(R.id.pick_in_park_here)
        val repositionInParkHere = r.findViewByIdInChildren(R.id.reposition_in_park_here, rootView) as ImageButton?
            ?: throw missingView(R.id.reposition_in_park_here)
        val satelliteInParkHere = r.findViewByIdInChildren(R.id.satellite_in_park_here, rootView) as LinearLayout?
            ?: throw missingView(R.id.satellite_in_park_here)
        val terrainInParkHere = r.findViewByIdInChildren(R.id.terrain_in_park_here, rootView) as LinearLayout?
            ?: throw missingView(R.id.terrain_in_park_here)
        val zoomInParkHere = r.findViewByIdInChildren(R.id.zoom_in_park_here, rootView) as ImageButton?
            ?: throw missingView(R.id.zoom_in_park_here)
        val zoomOutParkHere = r.findViewByIdInChildren(R.id.zoom_out_park_here, rootView) as ImageButton?
            ?: throw missingView(R.id.zoom_out_park_here)
        // The root is cast to LinearLayout, so the layout's root element must be one or this
        // throws ClassCastException; bottom_layout was only checked for presence and is not kept
        // in the binding.
        myBinding = ParkHereBinding(
            rootView as LinearLayout, addressInParkHere, defaultInParkHere, mapViewChild, pickInParkHere,
            repositionInParkHere, satelliteInParkHere, terrainInParkHere, zoomInParkHere, zoomOutParkHere
        )
        // MapboxOptions.accessToken is a global setting, so this sets it for the whole process
        // each time the view is created.
        val accessToken = requireContext().getString(R.string.mapbox_access_token)
        MapboxOptions.accessToken = accessToken
        val zoomIn = AnimationUtils.loadAnimation(requireContext(), R.anim.zoomin)
        val zoomOut = AnimationUtils.loadAnimation(requireContext(), R.anim.zoomout)
        // Each animation's listener is handed the other animation; only zoomIn is started here, on
        // the pick label.
        zoomIn.setAnimationListener(LoopAnimationEndListener(this, zoomOut))

        zoomOut.setAnimationListener(BlinkAnimationEndListener(this, zoomIn))
        myBinding.pickInParkHere.startAnimation(zoomIn)
        // Each control listener holds this fragment, so its handler can reach the map and the
        // binding through it.
        myBinding.zoomOutParkHere.setOnClickListener(NavigationButtonClickListener(this, 4))
        myBinding.zoomInParkHere.setOnClickListener(MapClickListener(this, 3))
        myBinding.repositionInParkHere.setOnClickListener(OptionClickListener(this, 4))
        myBinding.defaultInParkHere.setOnClickListener(MultiActionClickListener(this, 4))
        myBinding.satelliteInParkHere.setOnClickListener(
            SearchClickListener(
                this,
                4
            )
        )
        myBinding.terrainInParkHere.setOnClickListener(MultiActionClickListener2(this, 4))
        // These views belong to the hosting activity's layout, not this fragment's; if any is
        // missing, findViewById returns null and the calls on it throw.
        requireActivity().findViewById<TextView>(R.id.label_textview)
            .setText(getString(R.string.park_here))
        val menu = requireActivity().findViewById<ImageView>(R.id.menu)
        val backButton = requireActivity().findViewById<ImageView>(R.id.main_back)
        FirebaseAnalytics.getInstance(requireContext()).logEvent("Park_here_landed", Bundle())
        backButton.visibility = View.VISIBLE
        menu.visibility= View.GONE
        return myBinding.root
    }
    @SuppressLint("MissingPermission")
    override fun onMapReady(map: GoogleMap) {
        // Kept in a field so other classes can reach the map; the lines below use !! because the
        // property is nullable.
        googleMap = map
        map.uiSettings.isCompassEnabled = false
        googleMap!!.uiSettings.isMapToolbarEnabled = false
        googleMap!!.uiSettings.isZoomControlsEnabled = false
        googleMap!!.uiSettings.isMyLocationButtonEnabled = false
        // requireActivity throws when the fragment is detached, so the init runnable is only
        // posted while attached.
        if (isAdded) {
            requireActivity().runOnUiThread(ParkHereInitRunnable(this))
        }
        val mapCallback = ParkHereCallback(this)
        // Map taps go to ParkHereCallback and camera-idle events go to LocationStartCallback.
        googleMap!!.setOnMapClickListener(mapCallback)

        googleMap!!.setOnCameraIdleListener(LocationStartCallback(this))
        // The pick label gets its click listener only here, so tapping it does nothing until the
        // map is ready.
        myBinding.pickInParkHere.setOnClickListener(NavigationClickListener(this, 5))



    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads the binding, so onCreateView must already have run; getMapAsync later calls back
        // into onMapReady on this fragment.
        mapView= myBinding.mapView
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
        appDatabase= AppDatabase(requireContext())
    }

    override fun onStart() {
        super.onStart()
        // The isInitialized check avoids UninitializedPropertyAccessException when the view was
        // never created; the same guard repeats in each forwarding callback below.
        if (::mapView.isInitialized) {
            mapView.onStart()
        }

    }
    override fun onResume() {
        super.onResume()
        if (::mapView.isInitialized) {
            mapView.onResume()
        }

    }

    override fun onPause() {
        super.onPause()
        if (::mapView.isInitialized) {
            mapView.onPause()
        }
    }

    override fun onStop() {
        super.onStop()
        if (::mapView.isInitialized) {
            mapView.onStop()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::mapView.isInitialized) {
            // The map's own state goes into the fragment's bundle and comes back through
            // savedInstanceState to mapView.onCreate.
            mapView.onSaveInstanceState(outState)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (::mapView.isInitialized) {
            mapView.onLowMemory()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        if (::mapView.isInitialized) {
            mapView.onDestroy()
        }
    }
}
