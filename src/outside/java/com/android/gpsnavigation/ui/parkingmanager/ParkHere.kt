package com.android.gpsnavigation.ui.parkingmanager

import android.annotation.SuppressLint
import android.location.Geocoder
import android.os.Bundle
import android.os.RemoteException
import android.support.v4.media.session.a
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
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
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
import maplifecycle.ResumeOperation
import maplifecycle.StartOperation
import maps.MapController
import maps.MapReadyListener
import maps.MapReadyWrapper
import search.Event
import search.SearchInit
import java.util.Locale

/**
 * Map screen for picking a parking spot. It forwards its own lifecycle to mapView by hand, because
 * the map does not follow the fragment by itself.
 */
class ParkHere : Fragment(), MapReadyListener {
    /**
     * This starts at (0, 0), not null, so the null check in SaveDialogHandler passes before any
     * point is picked. The address still starts null.
     */
    var location: LatLng? = LatLng(0.0, 0.0) // Default to (0, 0) if no location is provided
    var address: String? = null
    var markerLatLng = LatLng(0.0, 0.0)
    lateinit var appDatabase: AppDatabase
    lateinit var mapView: MapView
    var googleMap: MapController? = null
    /**
     * Built from the application context when the fragment is constructed, so it works before the
     * fragment is attached. The locale is fixed at that moment.
     */
    val geocoder = Geocoder(MyRouteApp.AppContextHolder.getAppContext().applicationContext, Locale.getDefault())

   lateinit var myBinding: ParkHereBinding
    companion object{
         const val MODE_NONE = 0
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val rootView = inflater.inflate(R.layout.route_park_activity, container, false)
        // Binds the layout's child views, failing on the first one that is missing
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: ".plus(rootView.resources.getResourceName(id))
        )
        // Each lookup throws a NullPointerException naming the missing resource, so a layout
        // mismatch fails here rather than later.
        val addressInParkHere = r.s(R.id.address_in_park_here, rootView) as TextView?
            ?: throw missingView(R.id.address_in_park_here)
        // bottom_layout must exist but is not kept in the binding.
        if ((r.s(R.id.bottom_layout, rootView) as LinearLayout?) == null) {
            throw missingView(R.id.bottom_layout)
        }
        val defaultInParkHere = r.s(R.id.default_in_park_here, rootView) as LinearLayout?
            ?: throw missingView(R.id.default_in_park_here)
        val mapViewChild = r.s(R.id.map_view, rootView) as MapView?
            ?: throw missingView(R.id.map_view)
        val pickInParkHere = r.s(R.id.pick_in_park_here, rootView) as TextView?
            ?: throw missingView(R.id.pick_in_park_here)
        val repositionInParkHere = r.s(R.id.reposition_in_park_here, rootView) as ImageButton?
            ?: throw missingView(R.id.reposition_in_park_here)
        val satelliteInParkHere = r.s(R.id.satellite_in_park_here, rootView) as LinearLayout?
            ?: throw missingView(R.id.satellite_in_park_here)
        val terrainInParkHere = r.s(R.id.terrain_in_park_here, rootView) as LinearLayout?
            ?: throw missingView(R.id.terrain_in_park_here)
        val zoomInParkHere = r.s(R.id.zoom_in_park_here, rootView) as ImageButton?
            ?: throw missingView(R.id.zoom_in_park_here)
        val zoomOutParkHere = r.s(R.id.zoom_out_park_here, rootView) as ImageButton?
            ?: throw missingView(R.id.zoom_out_park_here)
        // The cast throws a ClassCastException if the layout root is not a LinearLayout.
        myBinding = ParkHereBinding(
            rootView as LinearLayout, addressInParkHere, defaultInParkHere, mapViewChild, pickInParkHere,
            repositionInParkHere, satelliteInParkHere, terrainInParkHere, zoomInParkHere, zoomOutParkHere
        )
        // Search is initialised again every time the view is created.
        val accessToken = requireContext().getString(R.string.mapbox_access_token)
        SearchInit.initialize(Event(accessToken))
        val zoomIn = AnimationUtils.loadAnimation(requireContext(), R.anim.zoomin)
        val zoomOut = AnimationUtils.loadAnimation(requireContext(), R.anim.zoomout)
        // Each animation's end listener is given the other animation.
        zoomIn.setAnimationListener(LoopAnimationEndListener(this, zoomOut))

        zoomOut.setAnimationListener(BlinkAnimationEndListener(this, zoomIn))
        myBinding.pickInParkHere.startAnimation(zoomIn)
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
        // These views live in the activity layout, not rootView. A missing id fails with an
        // exception on first use.
        requireActivity().findViewById<TextView>(R.id.label_textview)
            .setText(getString(R.string.park_here))
        val menu = requireActivity().findViewById<ImageView>(R.id.menu)
        val backButton = requireActivity().findViewById<ImageView>(R.id.main_back)
        val analytics = a.e("eventKey", "Park_here_landed", requireContext())
        (analytics.value as FirebaseAnalytics).a(Bundle(), "Park_here_landed")
        backButton.visibility = View.VISIBLE
        menu.visibility= View.GONE
        return myBinding.root
    }
    @SuppressLint("MissingPermission")
    override fun onMapReady(map: MapController) {
        googleMap = map
        map.settings().disableCompass()
        googleMap!!.settings().disableMapToolbar()
        googleMap!!.settings().setZoomControlsEnabled(false)
        googleMap!!.settings().disableRotateGestures()
        // requireActivity throws when the fragment is detached, and this callback can arrive after
        // that.
        if (isAdded) {
            requireActivity().runOnUiThread(ParkHereInitRunnable(this))
        }
        val mapCallback = ParkHereCallback(this)
        val delegate = googleMap!!.delegate
        // RemoteException is checked, so it is rethrown wrapped in the unchecked
        // RuntimeRemoteException.
        try {
            delegate.registerMapListener(MapReadyWrapper(mapCallback))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        googleMap!!.setOnMapClickListener(LocationStartCallback(this))
        // The pick button gets its click listener only once the map is ready, so taps before then
        // do nothing.
        myBinding.pickInParkHere.setOnClickListener(NavigationClickListener(this, 5))



    }

    /**
     * mapView is assigned only here, so every lifecycle method below checks isInitialized first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mapView= myBinding.mapView
        mapView.b(savedInstanceState)
        mapView.a(this)
        appDatabase= AppDatabase.getDatabase(requireContext())
    }

    override fun onStart() {
        super.onStart()
        if (::mapView.isInitialized) {
            val lifecycleHelper = mapView.c
            lifecycleHelper.runOrQueue(null, StartOperation(lifecycleHelper))
        }

    }
    override fun onResume() {
        super.onResume()
        if (::mapView.isInitialized) {
            val lifecycleHelper = mapView.c
            lifecycleHelper.runOrQueue(null, ResumeOperation(lifecycleHelper))
        }

    }

    override fun onPause() {
        super.onPause()
        if (::mapView.isInitialized) {
            val lifecycleHelper = mapView.c
            val delegate = lifecycleHelper.delegate
            // With no delegate yet, queued operations are trimmed instead of forwarding the pause.
            if (delegate != null) delegate.onPause() else lifecycleHelper.clearPendingUntil(5)
        }
    }

    override fun onStop() {
        super.onStop()
        if (::mapView.isInitialized) {
            val lifecycleHelper = mapView.c
            val delegate = lifecycleHelper.delegate
            if (delegate != null) delegate.onStop() else lifecycleHelper.clearPendingUntil(4)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::mapView.isInitialized) {
            val lifecycleHelper = mapView.c
            val delegate = lifecycleHelper.delegate
            if (delegate != null) {
                delegate.onSaveInstanceState(outState)
            } else {
                // Before a delegate exists, the state the helper holds is copied out so it
                // survives recreation.
                val savedState = lifecycleHelper.savedState
                if (savedState != null) {
                    outState.putAll(savedState)
                }
            }
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (::mapView.isInitialized) {
            mapView.c.delegate?.onLowMemory()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        if (::mapView.isInitialized) {
            val lifecycleHelper = mapView.c
            val delegate = lifecycleHelper.delegate
            if (delegate != null) delegate.onDestroy() else lifecycleHelper.clearPendingUntil(1)
        }
    }
}
