/*
 * Lets the user pick a point on a map, and when the device is online it reverse-geocodes the
 * tapped LatLng, stores the point and its address on the fragment, and hands the address to the UI
 * thread through a TaskRunnable. onCreateView inflates the layout, checks that each required child
 * view exists and wraps them in a PinParkingBinding. It then adjusts the host activity's toolbar,
 * logs an analytics event and wires click listeners and a linked pair of animations. onViewCreated
 * takes the MapView from that binding and requests the map. Because mapView is only set there,
 * every lifecycle override checks isInitialized before forwarding the call.
 */
package com.android.gpsnavigation.ui.parkingmanager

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
import android.widget.Toast
import androidx.activity.r
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.map.liveearth.ActionClickListener
import app.dispatch.AnimationRestartListener
import app.dispatch.AnimationRestartListenerAlt
import app.ui.listeners.NavigationClickListener2
import app.ui.listeners.RouteClickListener
import app.ui.listeners.TabClickListener
import app.ui.listeners.ViewActionClickListener
import com.android.gpsnavigation.MyRouteApp
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.database.AppDatabase
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.analytics.FirebaseAnalytics
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import app.listeners.MultiClickListener
import databinding.PinParkingBinding
import handlers.ZoomOutClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.mapbox.search.SearchEngine
import com.mapbox.search.SearchEngineSettings
import app.integration.TaskRunnable
import java.util.Locale

/**
 * Screen for pinning a parking spot. Tapping the map stores the tapped point and its
 * reverse-geocoded address. The map object arrives later through onMapReady, after getMapAsync in
 * onViewCreated.
 */
class PinParking : Fragment(), OnMapReadyCallback {
    /**
     * Stays null until onMapReady runs. The map click listener set there is the only shown path
     * into mapReadyCoroutine.
     */
    var mapboxMap: GoogleMap? = null
    /**
     * Built once, at construction, from the default locale of that moment, so a later locale
     * change does not reach this instance.
     */
    val geocoder: Geocoder
    /**
     * Written only inside the reverse-geocode callback, together with address. Both stay null
     * until an online tap gets a result.
     */
    var selectedLatLng: LatLng? = null
    /**
     * Assigned in onViewCreated, so any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var database: AppDatabase
    /**
     * Holds the last address string passed to the callback. Each later successful tap overwrites
     * it along with selectedLatLng.
     */
    var address: String? = null
    var pendingLatLng: LatLng? = null

    init
    {
        // The application-wide context is used because the fragment has no context of its own
        // during construction, before it is attached.
        val context = MyRouteApp.applicationContext().applicationContext
        val locale = Locale.getDefault()
        geocoder = Geocoder(context, locale)
    }

    /////////////////////////////////////////////MAPS View/////////////////////////////////////////////////
    lateinit var mapView: MapView

    /**
     * Assigned in onCreateView. onViewCreated reads mapView from it, which relies on the fragment
     * lifecycle calling onCreateView first.
     */
    lateinit var myBinding: PinParkingBinding



    /////////////////////////////////////////////////On Create view//////////////////////////////////////
    //// onCreateView: View ID : R.layout.pin_parking_fragment,
    //// Xml Name : pin_parking_fragment.xml
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would give the view a second parent and
        // fail.
        val view: View = inflater.inflate(R.layout.pin_parking_fragment, container, false)
        // Every lookup below follows the same pattern. A view ID missing from the layout fails at
        // once with a NullPointerException that names the resource, rather than as a null
        // dereference later.
        val addressInPinParking =
            r.findViewByIdInChildren(
                R.id.address_in_pin_parking, view
            ) as TextView?
        if (addressInPinParking == null) {
            throw  NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.address_in_pin_parking)
            )
        }
        val bottomLayout =
            r.findViewByIdInChildren(
                R.id.bottom_layout, view
            ) as LinearLayout?
        if (bottomLayout == null) {
            throw  NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.bottom_layout)
            )
        }
        val defaultInPinParking =
            r.findViewByIdInChildren(
                R.id.default_in_pin_parking, view
            ) as LinearLayout?
        if (defaultInPinParking == null) {
            throw  NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.default_in_pin_parking)
            )
        }
        // This local shadows the mapView property. The property is set later, in onViewCreated,
        // from the binding.
        val mapView = r.findViewByIdInChildren(
            R.id.map_view, view
        ) as MapView?
        if (mapView == null) {
            throw  NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.map_view)
            )
        }
        val moveMapMessage =
            r.findViewByIdInChildren(
                R.id.move_map_message, view
            ) as LinearLayout?
        if (moveMapMessage == null) {
            throw  NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.move_map_message)
            )
        }
        val pickInPinParking =
            r.findViewByIdInChildren(
                R.id.pick_in_pin_parking, view
            ) as TextView?
        if (pickInPinParking == null) {
            throw  NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.pick_in_pin_parking)
            )
        }
        val repositionInPinParking =
            r.findViewByIdInChildren(
                R.id.reposition_in_pin_parking, view
            ) as ImageButton?
        if (repositionInPinParking == null) {
            throw  NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.reposition_in_pin_parking)
            )
        }
        val satelliteInPinParking =
            r.findViewByIdInChildren(
                R.id.satellite_in_pin_parking, view
            ) as LinearLayout?
        if (satelliteInPinParking == null) {
            throw  NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.satellite_in_pin_parking)
            )
        }
        val terrainInPinParking =
            r.findViewByIdInChildren(
                R.id.terrain_in_pin_parking, view
            ) as LinearLayout?
        if (terrainInPinParking == null) {
            throw  NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.terrain_in_pin_parking)
            )
        }
        val zoomInPinParking =
            r.findViewByIdInChildren(
                R.id.zoom_in_pin_parking, view
            ) as ImageButton?
        if (zoomInPinParking == null) {
            throw  NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.zoom_in_pin_parking)
            )
        }
        val zoomOutPinParking =
            r.findViewByIdInChildren(
                R.id.zoom_out_pin_parking, view
            ) as ImageButton?
        if (zoomOutPinParking == null) {
            throw  NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.zoom_out_pin_parking)
            )
        }
        // The cast requires the layout's root to be a LinearLayout, or it throws
        // ClassCastException. The arguments must stay in the order the PinParkingBinding
        // constructor expects.
        myBinding = PinParkingBinding(
            view as LinearLayout,
            addressInPinParking,
            defaultInPinParking,
            mapView,
            pickInPinParking,
            repositionInPinParking,
            satelliteInPinParking,
            terrainInPinParking,
            zoomInPinParking,
            zoomOutPinParking
        )



        val myToken =
            requireContext().getString(R.string.mapbox_access_token)
        SearchEngine.createSearchEngine(SearchEngineSettings(myToken))
        // These views belong to the host activity, not to this fragment's layout. findViewById
        // returns null for an absent ID, so the visibility and text assignments below would then
        // throw.
        val mapBoxMainScreenActivity = requireActivity()
        val backArrow =
            mapBoxMainScreenActivity.findViewById<ImageView>(
                R.id.menu
            )
        val mainBack =
            mapBoxMainScreenActivity.findViewById<ImageView>(
                R.id.main_back
            )
        // Shows main_back and hides menu while this screen is displayed. Nothing in this class
        // restores them.
        mainBack.visibility = View.VISIBLE
        backArrow.visibility = View.GONE
        val labeltext =
            mapBoxMainScreenActivity.findViewById<TextView>(R.id.label_textview)
        val param: Bundle = Bundle()
        // An empty Bundle is passed, so the event carries only its name.
        FirebaseAnalytics.getInstance(this@PinParking.requireContext()).logEvent("Pin_parking_Landed", param)
        labeltext.text = this@PinParking.getString(R.string.pin_parking)
        val popupZoomIn = AnimationUtils.loadAnimation(
            this@PinParking.requireContext(),
            R.anim.zoomin
        )
        val popupZoomOut = AnimationUtils.loadAnimation(
            this@PinParking.requireContext(),
            R.anim.zoomout
        )
        // Each animation's listener is given the other animation, linking the two. Only the
        // zoom-in one is started directly, below.
        popupZoomIn.setAnimationListener(AnimationRestartListener(this@PinParking, popupZoomOut))
        popupZoomOut.setAnimationListener(
            AnimationRestartListenerAlt(
                this@PinParking,
                popupZoomIn
            )
        )
        this@PinParking.myBinding.pickInPinParking.startAnimation(popupZoomIn)
        // These listeners are attached before the map is ready. Any of them may therefore run
        // while mapboxMap is still null.
        this@PinParking.myBinding.zoomOutPinParking.setOnClickListener(
            ZoomOutClickListener(
                this@PinParking
            )
        )
        this@PinParking.myBinding.zoomInPinParking.setOnClickListener(
            ActionClickListener(
                this@PinParking, 2
            )
        )
        this@PinParking.myBinding.repositionInPinParking.setOnClickListener(
            MultiClickListener(
                this@PinParking, 4
            )
        )
        this@PinParking.myBinding.defaultInPinParking.setOnClickListener(
            RouteClickListener(
                this@PinParking, 4
            )
        )
        this@PinParking.myBinding.satelliteInPinParking.setOnClickListener(TabClickListener(this@PinParking, 5))
        this@PinParking.myBinding.terrainInPinParking.setOnClickListener(
            ViewActionClickListener(
                this@PinParking, 5
            )
        )
        this@PinParking.myBinding.pickInPinParking.setOnClickListener(
            NavigationClickListener2(
                this@PinParking, 5
            )
        )

        // Returns the inflated root, the same object the binding holds as its root.
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // The same guard appears in each lifecycle override, because a callback can arrive when
        // onViewCreated has not yet assigned mapView.
        if (::mapView.isInitialized) {
            mapView.onDestroy()
        }
    }

    override fun onPause() {
        super.onPause()
        if (::mapView.isInitialized) {
            mapView.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (::mapView.isInitialized) {
            mapView.onResume()

        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (::mapView.isInitialized) {
            mapView.onLowMemory()
        }
    }

    /**
     * Lets the MapView write its state into the bundle that later comes back to onViewCreated and
     * is handed to mapView.onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (::mapView.isInitialized) {
            mapView.onSaveInstanceState(outState)
        }
    }

    override fun onStart() {
        super.onStart()
        if (::mapView.isInitialized) {
            mapView.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        if (::mapView.isInitialized) {
            mapView.onStop()
        }
    }


    /////////////////////////////////////////////////////////////map view ////////////////////////////////////////



    //Map view Onviewcreated override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // mapView.onCreate must run before getMapAsync and before the forwarded lifecycle calls
        // take effect on the MapView.
        mapView = myBinding.mapView
        mapView.onCreate(savedInstanceState)
        // The map is delivered asynchronously to onMapReady, because this fragment implements
        // OnMapReadyCallback.
        mapView.getMapAsync(this)
        // A new AppDatabase is created each time the view is created, using the now-attached
        // fragment context.
        database =
            AppDatabase(this.requireContext())
    }

    override fun onMapReady(mapboxMap: GoogleMap) {
        // Keeps the map so that code outside this callback can reach it. The !! calls below rely
        // on this assignment having just happened.
        this.mapboxMap = mapboxMap
        // Each of these calls reconfigures the same map's UI settings, once, when the map becomes
        // ready.
        this.mapboxMap!!.uiSettings.isCompassEnabled = false
        this.mapboxMap!!.uiSettings.isMapToolbarEnabled = false
        this.mapboxMap!!.uiSettings.isZoomControlsEnabled = false
        this.mapboxMap!!.uiSettings.isMyLocationButtonEnabled = false

        // Map click listener
        this.mapboxMap!!.setOnMapClickListener { mapBoxMap ->
            lifecycleScope.launch {
                mapReadyCoroutine(mapBoxMap)
            }
        }
    }

    /**
     * Called once per map tap. Two quick taps start two coroutines, and whichever callback fires
     * last decides the stored point and address.
     */
    private suspend fun mapReadyCoroutine(mapBoxMap: LatLng) {
        // Offline taps only show a toast. selectedLatLng and address keep their previous values.
        if (!MainActivity.isNetworkConnected(requireContext())) {
            // The toast is shown inside withContext(Dispatchers.Main).
            withContext(Dispatchers.Main) {
                Toast.makeText(requireContext(), "You Are Offline", Toast.LENGTH_SHORT).show()
            }
        } else {
            // requireContext() throws IllegalStateException if the fragment has been detached by
            // the time this coroutine runs.
            LiveEarthMapFrag.reverseGeocode(requireContext(), geocoder, mapBoxMap) { addressResult ->
                selectedLatLng = mapBoxMap
                address = addressResult
                // The stored fields are updated even when the fragment is no longer added. Only
                // the UI hand-off is skipped, since requireActivity() would throw in that case.
                if (isAdded) {
                    // transfer result to UI Thread
                    requireActivity().runOnUiThread(TaskRunnable(this, 2, addressResult))
                }
            }
        }
    }

    companion object {
        /**
         * A compile-time constant, reachable as PinParking.DEFAULT_INDEX without an instance.
         */
        const val DEFAULT_INDEX: Int = 0
    }
}
