package com.android.gpsnavigation.ui

import app.routes.ui.NearbyPlacesAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.speech.RecognizerIntent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.h_2
import androidx.activity.r
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.e_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.TravelSelectionListener
import app.listeners.MultiClickListener
import com.android.gpsnavigation.activities.MainActivity
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.firebase.analytics.FirebaseAnalytics
import com.mapbox.mapboxsdk.Mapbox
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import app.navigation.ui.MapFragmentBinding
import helpers.LocationUpdateCallback
import app.maps.SpeechResultHandler
import veltelix.app.ads.AdsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listeners.MicClickListener
import app.ui.listeners.NavigationActionClickListener
import app.ui.listeners.NavigationClickListener2
import app.ui.listeners.NavigationMenuClickListener
import app.ui.listeners.OptionClickListener2
import app.ui.listeners.RouteClickListener
import app.ui.listeners.TabClickListener
import app.ui.listeners.ViewActionClickListener
import liveearth.ActionClickListener
import com.android.gpsnavigation.ui.AddressUpdateCallback
import app.map.liveearth.ClickActionListener
import app.map.liveearth.MapActionClickListener
import app.map.liveearth.MapReadyCallback
import app.map.liveearth.ReverseGeocodeTask
import maplisteners.MapClickHandler
import models.NearbyPlace
import models.TravelModel
import viewlisteners.FragmentClickListener
import java.util.Locale

@SuppressLint("LogNotTimber", "InflateParams")
class LiveEarthMapFrag : Fragment() {
    lateinit var myBinding: MapFragmentBinding
    var mapController: y8.b_2? = null
    var locationEnabled = false
    lateinit var geocoder: Geocoder
    lateinit var searchService: li.o0_2
    var searchJob: li.u0_2? = null
    var latitude = 0.0
    var longitude = 0.0
    var searchRadius: Int = 0
    lateinit var searchHelper: v3.i_2
    var pendingSearch = false
    lateinit var pickedLocation: LatLng
    var lastLatLng: LatLng? = null
    var placeName: String? = null
    var placesAdapter: NearbyPlacesAdapter? = null
    /**
     * Lazy because childFragmentManager can only find the map fragment after the layout is
     * inflated. The first access, in onCreateView, comes after the inflate.
     */
    val mapFragment: SupportMapFragment? by lazy {
        childFragmentManager.findFragmentById(R.id.g_Map_view) as SupportMapFragment?
    }
    /**
     * onActivityResult routes on these two codes, so they must stay distinct.
     */
    val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    val SPEECH_REQUEST_CODE = 101
    val PLACE_REQUEST_CODE = 1001
    var autoCenter = true
    var searchQuery = ""
    val nearbyPlaceList = arrayListOf<NearbyPlace>()

    // Update interval in milliseconds
    val updateInterval: Long = 1000
    val fastestInterval: Long = 5000

    /**
     * Lazy because requireContext() throws until the fragment is attached.
     */
    val locationClient: uc.c_2 by lazy { com.bumptech.glide.manager.f.h(requireContext().applicationContext) }
    val locationCallback by lazy { LocationUpdateCallback(requireActivity(), LocationCallback(this)) }

    @SuppressLint("MissingPermission")
    val mapCallBack = MapReadyCallback(this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        Mapbox.getInstance(requireActivity(), requireContext().getString(R.string.mapbox_access_token))

        // Create a location request
        val requestBuilder =
            uc.g_2.a_2(updateInterval).apply {
                b = 3
                d = fastestInterval
            }
        val locationRequest = uc.g_2(requestBuilder)

        locationClient.d(
            locationRequest, locationCallback, Looper.getMainLooper()
        )
        // Remove the callback again right after registering it
        locationClient.a(locationCallback)

        val root =
            inflater.inflate(R.layout.activity_live__earth__map, container, false)

        // Looks up a required child of the inflated layout, failing like generated view binding code
        fun <T : View> requireChild(id: Int): T =
            r.s<T>(id, root)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
                )

        // These children are looked up only so that a layout missing any of them fails here,
        // naming the resource, rather than later.
        requireChild<RelativeLayout>(R.id.bottom_layout)
        val buildings2d = requireChild<TextView>(R.id.buildings_2d)
        val buildings3d = requireChild<TextView>(R.id.buildings_3d)
        val defaultCard = requireChild<LinearLayout>(R.id.default_card)
        requireChild<FragmentContainerView>(R.id.g_Map_view)
        requireChild<TextView>(R.id.head_txt)
        val recycler = requireChild<RecyclerView>(R.id.live_earth_nearby_recycler)
        val loading = requireChild<LinearLayout>(R.id.loading)
        val mapTypeChange = requireChild<ImageView>(R.id.map_type_change)
        val nightCard = requireChild<LinearLayout>(R.id.night_card)
        requireChild<RelativeLayout>(R.id.relativeLayout)
        val reposition = requireChild<ImageButton>(R.id.reposition)
        val satelliteCard = requireChild<LinearLayout>(R.id.satellite_card)
        requireChild<LinearLayout>(R.id.search_bar)
        val searchTv = requireChild<TextView>(R.id.search_tv)
        val showList = requireChild<TextView>(R.id.show_list)
        val sideContent = requireChild<LinearLayout>(R.id.side_content)
        val speak = requireChild<ImageButton>(R.id.speak)
        val traffic = requireChild<ImageButton>(R.id.traffic)
        val viewHide = requireChild<LinearLayout>(R.id.view_hide)
        val zoomIn = requireChild<ImageButton>(R.id.zoom_in)
        val zoomOut = requireChild<ImageButton>(R.id.zoom_out)
        // The argument order must match the MapFragmentBinding constructor. Swapping two views of
        // the same type would still compile.
        myBinding = MapFragmentBinding(
            root as ConstraintLayout, buildings2d, buildings3d, defaultCard, recycler, loading,
            mapTypeChange, nightCard, reposition, satelliteCard, searchTv, showList, sideContent,
            speak, traffic, viewHide, zoomIn, zoomOut
        )

        // The map is requested only when both checks return 0. Otherwise mapCallBack is never
        // registered by this method.
        if (o2.a_2.a(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == 0
            && o2.a_2.a(
                requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) == 0
        ) {
            mapFragment!!.getMapAsync(mapCallBack)
        }

        geocoder = Geocoder(requireContext(), Locale.getDefault())

        val analytics = android.support.v4.media.session.a_2.e("eventKey", "LiveEarth_Landed", requireContext())
        (analytics.value as FirebaseAnalytics).a(Bundle(), "LiveEarth_Landed")

        // findViewById looks in the host activity, so its layout must contain R.id.menu and
        // R.id.main_back or the visibility writes throw.
        val menu = requireActivity().findViewById<ImageView>(R.id.menu)
        requireActivity().findViewById<ImageView>(R.id.main_back).visibility = View.VISIBLE
        menu.visibility = View.GONE

        myBinding.apply {
            searchTv.setOnClickListener(ActionClickListener(this@LiveEarthMapFrag, 0))
        }

        val searchCallback = object : li.g0_2 {

            override fun b(results: List<ri.r>, responseInfo: li.e0_2) {
                // An empty result set leaves the earlier markers and the nearby list untouched.
                if (results.isEmpty()) {
                    Log.d("SearchApiExample", "No category search results")
                } else {
                    // If no map controller exists yet, the results are dropped. Nothing is drawn
                    // and nearbyPlaceList keeps its earlier contents.
                    mapController?.let {
                        try {
                            // A RemoteException from the map is rethrown unchecked. The same
                            // wrapping is used at every map call below.
                            it.a.clear()
                        } catch (e: RemoteException) {
                            throw RuntimeRemoteException(e)
                        }
                        // Cleared before refilling, so a second category search replaces the list
                        // instead of appending to it.
                        nearbyPlaceList.clear()
                        for (result in results) {
                            mapController!!.b(
                                a9.h_2().apply {
                                    a(
                                        LatLng(
                                            result.coordinate!!.latitude(),
                                            result.coordinate!!.longitude()
                                        )
                                    )
                                    d = result.name + result.e()!!.f
                                    e = result.e()!!.i
                                }
                            )
                            // A result whose e()!!.d is null still gets a marker on the map but is
                            // left out of nearbyPlaceList.
                            val destination = result.e()!!.d?.let { destination ->
                                NearbyPlace(
                                    result.name, destination,
                                    result.coordinate!!.latitude(),
                                    result.coordinate!!.longitude(), searchRadius
                                )
                            }
                            destination?.let { nearby -> nearbyPlaceList.add(nearby) }
                        }
                        myBinding.showList.visibility = View.VISIBLE
                        myBinding.showList.setOnClickListener(ClickActionListener(1, this@LiveEarthMapFrag))

                        // The info adapter and the click handler are installed again on every
                        // non-empty result set.
                        val infoAdapter = MarkerInfoAdapter()
                        try {
                            mapController!!.a.N1(y8.o_2(infoAdapter))
                        } catch (e: RemoteException) {
                            throw RuntimeRemoteException(e)
                        }

                        val mapClickHandler = MapClickHandler(this@LiveEarthMapFrag)
                        try {
                            mapController!!.a.n1(y8.n_2(mapClickHandler))
                        } catch (e: RemoteException) {
                            throw RuntimeRemoteException(e)
                        }
                    }
                }
            }

            override fun a(e: Exception) {
                // Handle search error
                Log.d("SearchApiExample", "Search error", e)
            }
        }

        // The search engine uses the same access token that was passed to Mapbox.getInstance
        // above.
        val searchEngineSettings = li.p0_2(requireContext().getString(R.string.mapbox_access_token))
        searchService = li.z_2.a(searchEngineSettings)

        r.r()

        myBinding.recycler.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val travelList = ArrayList<TravelModel>().apply {
            add(TravelModel("Airport", R.drawable.ic_airport, "Airport"))
            add(TravelModel("Bakery", R.drawable.ic_backry, "Bakery"))
            add(TravelModel("Bank", R.drawable.ic_bank, "Bank"))
            add(TravelModel("Beauty Saloon", R.drawable.ic_saloon, "Beauty Saloon"))
            add(TravelModel("Bus Station", R.drawable.ic_bus_stop, "Bus Station"))
            add(TravelModel("Cafe", R.drawable.ic_cafe, "Cafe"))
            add(TravelModel("Church", R.drawable.ic_church, "Church"))
            add(TravelModel("Dentist", R.drawable.ic_dentist, "Dentist"))
            add(TravelModel("Fire Station", R.drawable.ic_fire_station, "Fire Station"))
            add(TravelModel("Fuel", R.drawable.ic_fuel, "Fuel"))
            add(TravelModel("Gym", R.drawable.ic_gym, "Gym"))
            add(TravelModel("Hospital", R.drawable.ic_hospital, "Hospital"))
            add(TravelModel("Hotel", R.drawable.ic_hotel, "Hotel"))
            add(TravelModel("Library", R.drawable.ic_library, "Library"))
            add(TravelModel("Mosque", R.drawable.ic_mosque, "Mosque"))
            add(TravelModel("Parks", R.drawable.ic_park, "Parks"))
            add(TravelModel("Pet Shop", R.drawable.ic_pet_shop, "Pet Shop"))
            add(TravelModel("Pharmacy", R.drawable.ic_pharmacy, "Pharmacy"))
            add(TravelModel("Police Station", R.drawable.ic_police, "Police Station"))
            add(TravelModel("Restaurant", R.drawable.ic_restaurant, "Restaurant"))
            add(TravelModel("Shoe Store", R.drawable.ic_shose_shop, "Shoe Store"))
            add(TravelModel("Shopping", R.drawable.ic_shopping, "Shopping"))
            add(TravelModel("Zoo", R.drawable.ic_zoo, "Zoo"))
        }

        placesAdapter =
            NearbyPlacesAdapter(travelList, requireContext(), object : TravelSelectionListener {
                override fun onTravelSelected(position: Int, link: String) {
                    // Without this guard, a selection delivered after the fragment is detached
                    // would make requireActivity() throw IllegalStateException.
                    if (isAdded) {
                        AdsManager.showInterstitialFragment(
                            requireActivity(), LiveEarthCategorySearch(
                                this@LiveEarthMapFrag, link, searchCallback, position
                            )
                        )
                    }
                }
            })
        // The !! cannot fail, because placesAdapter was assigned on the line just before.
        myBinding.recycler.adapter = placesAdapter!!
        myBinding.viewHide.setOnClickListener(ClickActionListener(0, this))
        myBinding.searchTv.setOnClickListener(MultiClickListener(this, 1))

        myBinding.zoomIn.setOnClickListener(NavigationActionClickListener(this, 2))
        myBinding.zoomOut.setOnClickListener(NavigationClickListener2(this, 2))
        myBinding.traffic.setOnClickListener(NavigationMenuClickListener(this, 3))
        myBinding.reposition.setOnClickListener(OptionClickListener2(this, 3))

        myBinding.defaultCard.setOnClickListener(RouteClickListener(this, 4))
        myBinding.satelliteCard.setOnClickListener(TabClickListener(this, 4))
        myBinding.nightCard.setOnClickListener(ViewActionClickListener(this, 4))
        myBinding.buildings3d.setOnClickListener(MicClickListener(this, 4))
        myBinding.buildings2d.setOnClickListener(FragmentClickListener(this, 1))
        myBinding.speak.setOnClickListener(MapActionClickListener(this, 0))

        return myBinding.root
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A speech result is used only when the result is RESULT_OK and the data is non-null. A
        // null result list is ignored silently, while an empty one shows a toast.
        if (requestCode == SPEECH_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                if (result != null) {
                    if (result.isNotEmpty()) {
                        SpeechResultHandler.handleResults(requireContext(), result, AddressUpdateCallback(this@LiveEarthMapFrag))
                        // The first recognition candidate is the one shown in the search field.
                        myBinding.searchTv.setText(result[0])
                    } else Toast.makeText(requireContext(), "Unexpected error!", Toast.LENGTH_SHORT).show()
                }
            }
        } else if (requestCode == PLACE_REQUEST_CODE) {
            // The result code is not checked here, so any non-null data is accepted.
            if (data != null) {
                myBinding.searchTv.setText(data.getStringExtra("placeName"))
                // Coordinates arrive as strings. A missing extra throws a NullPointerException,
                // and a malformed one throws NumberFormatException.
                pickedLocation = LatLng(
                    data.getStringExtra("latitude")!!.toDouble(),
                    data.getStringExtra("longitude")!!.toDouble()
                )
                latitude = pickedLocation.latitude
                longitude = pickedLocation.longitude
                mapController?.let {
                    // Zoom 18 with zero tilt and zero bearing gives a close, flat, north-up view
                    // of the picked point.
                    it.c(
                        k8.a_2.t(
                            CameraPosition(pickedLocation, 18.0f, 0.0f, 0.0f)
                        )
                    )
                    mapController!!.b(a9.h_2().apply { a(pickedLocation) })
                }
                placeName = data.getStringExtra("placeName")
            }
        }
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy() so that a pending search does not outlive the
        // fragment.
        searchJob?.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchHelper = pa.d_2.h(view)
        requireActivity().findViewById<TextView>(R.id.label_textview).text = getString(R.string.live_earth_map2)
    }

    // Reverse-geocodes the camera target when online, otherwise shows an offline toast on the main thread
    suspend fun updateAddressFor(target: LatLng) {
        if (!MainActivity.isNetworkAvailable(requireContext())) {
            // Switched to Main because this suspend function may run on a background dispatcher,
            // and toasts must be shown from the main thread.
            withContext(Dispatchers.Main) {
                Toast.makeText(requireContext(), "You are Offline", Toast.LENGTH_SHORT).show()
            }
        } else {
            reverseGeocode(requireContext(), geocoder, target) { address ->
                placeName = address
                // The geocode callback runs on a worker thread and may arrive after the fragment
                // is detached. requireActivity() would then throw.
                if (isAdded) {
                    requireActivity().runOnUiThread(e_2(this, 2))
                }
            }
        }
    }

    // Stores a geocoded address and refreshes the screen with it
    fun onAddressResolved(address: String) {
        placeName = address
        // Same guard as in updateAddressFor, because this may also be called after the fragment is
        // detached.
        if (isAdded) {
            requireActivity().runOnUiThread(h_2(this, 2))
        }
    }

    companion object GeocodeHelper {
        fun reverseGeocode(
            context: Context,
            geocoder: Geocoder,
            latLng: LatLng,
            callback: (String) -> Unit
        ) {
            // Throws ClassCastException unless the context is an Activity. The fragment callers
            // pass requireContext(), which is the host activity.
            val activity = context as Activity
            // Each lookup runs on its own new thread because Geocoder calls block.
            val thread = Thread(ReverseGeocodeTask(geocoder, latLng, callback, activity, context))
            thread.start()
        }
    }


    inner class MarkerInfoAdapter : y8.b_2.a_2 {
        /**
         * Inflated once per adapter and reused for every marker, so each call overwrites the text
         * of the same view.
         */
        val markerView: View =
            layoutInflater.inflate(R.layout.marker_dialog, null, false)

        override fun a(marker: a9.g_2): View {
            val title = try {
                marker.a.zzl()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            // Only the first line of the marker text is shown. A marker whose text is null throws
            // a NullPointerException here instead of showing an empty view.
            val markerLines = title!!.split("\n")
            markerView.findViewById<TextView>(R.id.marker_address)
                .text = markerLines[0]
            return markerView
        }

        override fun b(marker: a9.g_2) {
        }
    }

}
