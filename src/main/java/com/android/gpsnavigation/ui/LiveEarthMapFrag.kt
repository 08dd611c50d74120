/*
 * Hosts a Google map screen with a Mapbox place search: it builds the view binding by hand, asks
 * for the map only when location permission is held, and fills a horizontal list of place
 * categories. Picking a category hands a LiveEarthCategorySearch carrying the shared search
 * callback to AdsManager, and that callback redraws markers and refills nearbyPlaceList. Speech
 * and place-picker results come back through onActivityResult, which writes into the search field,
 * moves the camera and updates latitude, longitude and placeName. Reverse geocoding runs on a new
 * thread and posts the resolved address back to the search field. onCreateView must run before
 * anything touches myBinding, geocoder or searchService.
 */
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
import androidx.activity.r
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listeners.TravelSelectionListener
import app.listeners.MultiClickListener
import com.android.gpsnavigation.activities.MainActivity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.mapbox.mapboxsdk.Mapbox
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import app.navigation.ui.MapFragmentBinding
import maps.LocationUpdateObserver
import com.android.gpsnavigation.utils.ShowVoiceSuggestionDialog
import veltelix.app.ads.AdsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.listeners.NavigationActionClickListener
import app.ui.listeners.NavigationClickListener2
import app.ui.listeners.NavigationMenuClickListener
import app.ui.listeners.OptionClickListener2
import app.ui.listeners.RouteClickListener
import app.ui.listeners.TabClickListener
import app.ui.listeners.ViewActionClickListener
import app.ui.listeners.ActionClickListener
import app.map.liveearth.ClickActionListener
import app.map.liveearth.MapActionClickListener
import app.map.liveearth.MapReadyCallback
import app.map.liveearth.ReverseGeocodeTask
import app.maps.binder.InfoWindowClickHandler
import com.mapbox.search.AsyncOperationTask
import com.mapbox.search.ResponseInfo
import com.mapbox.search.SearchCallback
import com.mapbox.search.SearchEngine
import com.mapbox.search.SearchEngineSettings
import com.mapbox.search.result.SearchResult
import models.NearbyPlace
import models.TravelModel
import viewlisteners.FragmentClickListener
import app.map.liveearth.ActionClickListener as VoiceClickListener
import java.util.Locale

@SuppressLint("LogNotTimber", "InflateParams")
class LiveEarthMapFrag : Fragment() {
    /**
     * Assigned only in onCreateView, so reading it earlier, for example from a result delivered
     * before the view exists, throws UninitializedPropertyAccessException.
     */
    lateinit var myBinding: MapFragmentBinding
    /**
     * Nothing in this class assigns it, so while it is null the search results and the picked
     * place are not drawn, because both paths go through mapController?.let.
     */
    var mapController: GoogleMap? = null
    var locationEnabled = false
    lateinit var geocoder: Geocoder
    lateinit var searchService: SearchEngine
    /**
     * onDestroy cancels it if one is set; a null value is skipped by the safe call.
     */
    var searchJob: AsyncOperationTask? = null
    /**
     * Stays 0.0 until a place-picker result arrives, then mirrors pickedLocation.
     */
    var latitude = 0.0
    var longitude = 0.0
    /**
     * Nothing in this class changes it, so every NearbyPlace built from search results carries 0
     * unless another class sets it first.
     */
    var searchRadius: Int = 0
    lateinit var searchHelper: NavController
    var pendingSearch = false
    /**
     * Set only in the place-picker branch of onActivityResult.
     */
    lateinit var pickedLocation: LatLng
    var lastLatLng: LatLng? = null
    var placeName: String? = null
    var placesAdapter: NearbyPlacesAdapter? = null
    /**
     * The lookup runs on first access, which in onCreateView comes after the layout holding
     * g_Map_view has been inflated; a missing or differently typed fragment gives null and makes
     * the later !! throw.
     */
    val mapFragment: SupportMapFragment? by lazy {
        childFragmentManager.findFragmentById(R.id.g_Map_view) as SupportMapFragment?
    }
    val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    /**
     * Compared against requestCode in onActivityResult, so whatever launches the recogniser must
     * use the same value.
     */
    val SPEECH_REQUEST_CODE = 101
    /**
     * Must match the request code used to open the place picker, or its result falls through both
     * branches and is ignored.
     */
    val PLACE_REQUEST_CODE = 1001
    var autoCenter = true
    var searchQuery = ""
    val nearbyPlaceList = arrayListOf<NearbyPlace>()

    // Update interval in milliseconds
    val updateInterval: Long = 1000
    val fastestInterval: Long = 5000

    /**
     * Lazy because requireContext only works once the fragment is attached; it is built from the
     * application context, not the activity.
     */
    val locationClient by lazy { LocationServices.getFusedLocationProviderClient(requireContext().applicationContext) }
    /**
     * Lazy, so the object passed to requestLocationUpdates and the one passed to
     * removeLocationUpdates are the same instance, which removal needs in order to match.
     */
    val locationCallback by lazy { LocationUpdateObserver(requireActivity(), LiveEarthLocationCallback(this)) }

    /**
     * Built at construction with a reference to this fragment, but handed to getMapAsync only when
     * both location permissions are granted.
     */
    @SuppressLint("MissingPermission")
    val mapCallBack = MapReadyCallback(this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The Mapbox singleton is set up with the token from resources before the search engine
        // further down is created.
        Mapbox.getInstance(requireActivity(), requireContext().getString(R.string.mapbox_access_token))

        // Create a location request
        val requestBuilder =
            LocationRequest.Builder(updateInterval).apply {
                // The builder argument sets the 1000 ms interval; this call sets the minimum gap
                // between delivered updates to 5000 ms.
                setMinUpdateIntervalMillis(fastestInterval)
            }
        val locationRequest = requestBuilder.build()

        locationClient.requestLocationUpdates(
            locationRequest, locationCallback, Looper.getMainLooper()
        )
        // Remove the callback again right after registering it
        locationClient.removeLocationUpdates(locationCallback)

        val root =
            inflater.inflate(R.layout.map_fragment, container, false)

        // Looks up a required child of the inflated layout, failing like generated view binding code
        fun <T : View> requireChild(id: Int): T =
            r.findViewByIdInChildren(id, root) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
                )

        // Views fetched without keeping the result are looked up only so that a missing ID fails
        // here, the same way generated binding code fails.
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
        // The arguments are positional, so their order must match MapFragmentBinding's
        // constructor; the cast throws if the layout root is not a ConstraintLayout.
        myBinding = MapFragmentBinding(
            root as ConstraintLayout, buildings2d, buildings3d, defaultCard, recycler, loading,
            mapTypeChange, nightCard, reposition, satelliteCard, searchTv, showList, sideContent,
            speak, traffic, viewHide, zoomIn, zoomOut
        )

        // 0 is PackageManager.PERMISSION_GRANTED; both fine and coarse location must be granted,
        // otherwise the map is never requested and mapController stays null.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == 0
            && ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) == 0
        ) {
            mapFragment!!.getMapAsync(mapCallBack)
        }

        // Uses the device's default locale, so resolved addresses come back in that language.
        geocoder = Geocoder(requireContext(), Locale.getDefault())

        FirebaseAnalytics.getInstance(requireContext()).logEvent("LiveEarth_Landed", Bundle())

        val menu = requireActivity().findViewById<ImageView>(R.id.menu)
        // These views belong to the host activity's layout, not this fragment's: the back button
        // is shown and the menu button hidden while this screen is up.
        requireActivity().findViewById<ImageView>(R.id.main_back).visibility = View.VISIBLE
        menu.visibility = View.GONE

        myBinding.apply {
            searchTv.setOnClickListener(ClickActionListener(0, this@LiveEarthMapFrag))
        }

        val searchCallback = object : SearchCallback {

            // An empty result list only logs, leaving earlier markers and nearbyPlaceList as they
            // were; a non-empty one replaces both.
            override fun onResults(results: List<SearchResult>, responseInfo: ResponseInfo) {
                if (results.isEmpty()) {
                    Log.d("SearchApiExample", "No category search results")
                } else {
                    mapController?.let {
                        // GoogleMap.clear removes every marker and overlay, including a marker
                        // dropped for a picked place, before the new batch is drawn.
                        it.clear()
                        nearbyPlaceList.clear()
                        for (result in results) {
                            // coordinate and address are force-unwrapped, so one result without
                            // either aborts the loop with an exception after the earlier markers
                            // have been added.
                            mapController!!.addMarker(
                                MarkerOptions().apply {
                                    position(
                                        LatLng(
                                            result.coordinate!!.latitude(),
                                            result.coordinate!!.longitude()
                                        )
                                    )
                                    // The name and place are joined with no separator; the snippet
                                    // holds only the country.
                                    title(result.name + result.address!!.place)
                                    snippet(result.address!!.country)
                                }
                            )
                            // A result whose address has no street still gets a marker on the map
                            // but is left out of nearbyPlaceList.
                            val destination = result.address!!.street?.let { destination ->
                                NearbyPlace(
                                    result.name, destination,
                                    result.coordinate!!.latitude(),
                                    result.coordinate!!.longitude(), searchRadius
                                )
                            }
                            destination?.let { nearby -> nearbyPlaceList.add(nearby) }
                        }
                        // The list button appears only after a non-empty result set and stays
                        // visible afterwards.
                        myBinding.showList.visibility = View.VISIBLE
                        myBinding.showList.setOnClickListener(MapActionClickListener(1, this@LiveEarthMapFrag))

                        // A new adapter, with its own inflated marker view, is installed on every
                        // successful search, replacing the previous one.
                        val infoAdapter = MarkerInfoAdapter()
                        mapController!!.setInfoWindowAdapter(infoAdapter)

                        val mapClickHandler = InfoWindowClickHandler(this@LiveEarthMapFrag)
                        mapController!!.setOnInfoWindowClickListener(mapClickHandler)
                    }
                }
            }

            override fun onError(e: Exception) {
                // Handle search error
                Log.d("SearchApiExample", "Search error", e)
            }
        }

        val searchEngineSettings = SearchEngineSettings(requireContext().getString(R.string.mapbox_access_token))
        // Created once per view; category searches started from the list below reach results
        // through searchCallback, not through this field directly.
        searchService = SearchEngine.createSearchEngine(searchEngineSettings)

        myBinding.recycler.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // 23 categories, each holding a label, an icon and a string that the adapter's listener
        // receives as link when the item is chosen.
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
                    // isAdded guards requireActivity, which would throw if the selection arrived
                    // after the fragment was detached.
                    if (isAdded) {
                        // The search object bundles this fragment, the category string, the shared
                        // searchCallback and the list position; AdsManager receives it together
                        // with the activity.
                        AdsManager.showInterstitialFragment(
                            requireActivity(), LiveEarthCategorySearch(
                                this@LiveEarthMapFrag, link, searchCallback, position
                            )
                        )
                    }
                }
            })
        // By this point the adapter was assigned just above, so the !! cannot fail here.
        myBinding.recycler.adapter = placesAdapter!!
        myBinding.viewHide.setOnClickListener(MapActionClickListener(0, this))
        myBinding.searchTv.setOnClickListener(MultiClickListener(this, 1))

        // Each control gets a separate listener object constructed with this fragment and a small
        // integer; the integer's meaning lives in those classes, so keep each pairing intact when
        // controls change.
        myBinding.zoomIn.setOnClickListener(RouteClickListener(this, 2))
        myBinding.zoomOut.setOnClickListener(TabClickListener(this, 2))
        myBinding.traffic.setOnClickListener(ViewActionClickListener(this, 3))
        myBinding.reposition.setOnClickListener(NavigationClickListener2(this, 3))

        myBinding.defaultCard.setOnClickListener(ActionClickListener(this, 4))
        myBinding.satelliteCard.setOnClickListener(OptionClickListener2(this, 4))
        myBinding.nightCard.setOnClickListener(NavigationMenuClickListener(this, 4))
        myBinding.buildings3d.setOnClickListener(NavigationActionClickListener(this, 4))
        myBinding.buildings2d.setOnClickListener(FragmentClickListener(this))
        myBinding.speak.setOnClickListener(VoiceClickListener(this, 0))

        return myBinding.root
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SPEECH_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A cancelled recognition or a null intent skips this block silently; only an
                // empty transcription list shows the error toast.
                val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                if (result != null) {
                    if (result.isNotEmpty()) {
                        // The whole transcription list goes to the suggestion dialog while the
                        // first, most likely, entry is placed in the search field straight away.
                        ShowVoiceSuggestionDialog.showSuggestions(requireActivity(), result, AddressUpdateCallback(this@LiveEarthMapFrag))
                        myBinding.searchTv.setText(result[0])
                    } else Toast.makeText(requireContext(), "Unexpected error!", Toast.LENGTH_SHORT).show()
                }
            }
        } else if (requestCode == PLACE_REQUEST_CODE) {
            // resultCode is not checked here, only that an intent came back.
            if (data != null) {
                myBinding.searchTv.setText(data.getStringExtra("placeName"))
                // Coordinates arrive as string extras parsed to Double, so "51.5" becomes 51.5; a
                // missing extra throws NullPointerException and a non-numeric one
                // NumberFormatException.
                pickedLocation = LatLng(
                    data.getStringExtra("latitude")!!.toDouble(),
                    data.getStringExtra("longitude")!!.toDouble()
                )
                latitude = pickedLocation.latitude
                longitude = pickedLocation.longitude
                mapController?.let {
                    // CameraPosition takes target, zoom, tilt and bearing, so this is a flat,
                    // north-up view at zoom 18.
                    it.moveCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition(pickedLocation, 18.0f, 0.0f, 0.0f)
                        )
                    )
                    // This marker has no title, unlike the ones drawn from search results.
                    mapController!!.addMarker(MarkerOptions().apply { position(pickedLocation) })
                }
                placeName = data.getStringExtra("placeName")
            }
        }
    }

    override fun onDestroy() {
        // Cancelling before super lets a pending search stop while the fragment still exists; a
        // null job is skipped.
        searchJob?.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the view to sit inside a navigation host; otherwise findNavController throws.
        searchHelper = Navigation.findNavController(view)
        requireActivity().findViewById<TextView>(R.id.label_textview).text = getString(R.string.live_earth_map2)
    }

    // Reverse-geocodes the camera target when online, otherwise shows an offline toast on the main thread
    suspend fun updateAddressFor(target: LatLng) {
        // requireContext throws if the fragment has been detached by the time this coroutine
        // resumes.
        if (!MainActivity.isNetworkConnected(requireContext())) {
            withContext(Dispatchers.Main) {
                // Toasts need the main thread, and this suspend function can be called from a
                // background dispatcher.
                Toast.makeText(requireContext(), "You are Offline", Toast.LENGTH_SHORT).show()
            }
        } else {
            // The callback may run on the geocoding thread, so the field update is posted to the
            // UI thread and skipped once the fragment is no longer added.
            reverseGeocode(requireContext(), geocoder, target) { address ->
                placeName = address
                if (isAdded) {
                    requireActivity().runOnUiThread { myBinding.searchTv.text = placeName }
                }
            }
        }
    }

    // Stores a geocoded address and refreshes the screen with it
    fun onAddressResolved(address: String) {
        placeName = address
        // The address is stored even when the fragment is detached; only the text update is
        // skipped.
        if (isAdded) {
            requireActivity().runOnUiThread { myBinding.searchTv.text = placeName }
        }
    }

    companion object GeocodeHelper {
        fun reverseGeocode(
            context: Context,
            geocoder: Geocoder,
            latLng: LatLng,
            callback: (String) -> Unit
        ) {
            // The cast throws ClassCastException unless the context is an Activity; a fragment's
            // requireContext returns its host activity, which satisfies it.
            val activity = context as Activity
            // Each call starts a new thread, so rapid calls run in parallel and their callbacks
            // may finish in any order, the last one overwriting placeName.
            val thread = Thread(ReverseGeocodeTask(geocoder, latLng, callback, activity, context))
            thread.start()
        }
    }


    /**
     * Inner so that it can use the fragment's layoutInflater; the single view inflated here is
     * reused and rewritten for every marker this adapter shows.
     */
    inner class MarkerInfoAdapter : GoogleMap.InfoWindowAdapter {
        val markerView: View =
            layoutInflater.inflate(R.layout.marker_dialog, null, false)

        override fun getInfoWindow(marker: Marker): View {
            val title = marker.title
            // Requires a titled marker; split always returns at least one element, so index 0
            // exists, and a title with no line break is shown whole.
            val markerLines = title!!.split("\n")
            markerView.findViewById<TextView>(R.id.marker_address)
                .text = markerLines[0]
            return markerView
        }

        /**
         * Because getInfoWindow always returns a view, the map never falls back to this method.
         */
        override fun getInfoContents(marker: Marker): View? = null
    }

}
