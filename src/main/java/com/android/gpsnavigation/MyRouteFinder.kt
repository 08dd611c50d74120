/*
 * Shows a Mapbox map fragment for finding a route and holds the state that the listener and
 * callback objects it creates are given access to. onCreateView inflates the layout and checks
 * that each required view exists. It wraps them in ScreenViews, logs an analytics event, asks for
 * the map style and attaches a listener object to each view. The navigation, route-line and
 * location objects are lazy and need the fragment attached before their first read. onResume flies
 * the camera to currentLocation once when needsCameraFlyTo is set, and adjusts toolbar views that
 * belong to the host activity. openPlaceSearch starts RoutePlacesActivity, and its result goes to
 * PlaceResultCallback.
 */
package com.android.gpsnavigation

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import callbacks.PlaceResultCallback
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.mapbox.geojson.Point
import com.android.gpsnavigation.activities.places.RoutePlacesActivity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import app.navigation.ui.ScreenViews
import app.ui.listeners.ActionClickListener
import app.ui.listeners.NavigationActionClickListener
import app.ui.listeners.NavigationButtonClickListener
import app.ui.listeners.NavigationClickListener
import app.ui.listeners.NavigationClickListener2
import app.ui.listeners.NavigationMenuClickListener
import app.ui.listeners.OptionClickListener2
import app.ui.listeners.RouteClickListener
import app.ui.listeners.RouteStyleLoadedListener
import app.ui.listeners.TabClickListener
import app.ui.listeners.ViewActionClickListener
import maps.LocationUpdateObserver
import com.mapbox.navigation.base.options.NavigationOptions
import com.mapbox.navigation.base.route.NavigationRoute
import com.mapbox.navigation.core.MapboxNavigationProvider
import com.mapbox.navigation.ui.maps.route.line.api.MapboxRouteLineApi
import com.mapbox.navigation.ui.maps.route.line.api.MapboxRouteLineView
import com.mapbox.navigation.ui.maps.route.line.model.MapboxRouteLineOptions

@SuppressLint("LogNotTimber")
class MyRouteFinder : Fragment() {

    /**
     * These three are views of the host activity, not of this fragment's layout, and are looked up
     * in onCreateView. onResume writes to them, so the activity layout must hold label_textview,
     * main_back and menu.
     */
    lateinit var titleView: TextView
    lateinit var backButton: ImageView
    lateinit var menuButton: ImageView
    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    lateinit var binding: ScreenViews
    var autoRefresh = true
    /**
     * Used below as the location request interval, while maxWaitTimeMs lets updates be batched for
     * up to five intervals: 100 * 5 = 500 ms.
     */
    val updateIntervalMs = 100L
    val maxWaitTimeMs = updateIntervalMs * 5
    /**
     * Read in onResume when needsCameraFlyTo is true, so it must be assigned before that flag is
     * set. Reading an unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var currentLocation: Point
    /**
     * Built on first access, not at construction, so it must not be touched before the fragment is
     * attached: requireContext() throws IllegalStateException otherwise.
     */
    val routeEngine by lazy {
        val context = requireContext()
        // The navigation object gets the application context rather than the fragment's activity,
        // and its access token comes from a string resource.
        val applicationContext = context.applicationContext
        MapboxNavigationProvider.create(
            NavigationOptions.Builder(applicationContext)
                .accessToken(getString(R.string.mapbox_access_token))
                .build()
        )
    }
    /**
     * Reset to longitude 0, latitude 0 each time onResume performs the pending fly-to.
     */
    lateinit var zeroPoint: Point
    var zoomLevel = 0.0
    /**
     * Passing the function object to lazy makes layoutInflaterFactory a
     * Lazy<PointAnnotationOptions>, so every read of value returns the one instance built on the
     * first read.
     */
    val layoutInflaterFactory = lazy(PointAnnotationOptionsFactory)

    /**
     * tripSession and routeObserver both read mapboxNavigation.value, so they share one
     * MapboxRouteLineOptions built on first use. Kotlin's default lazy is synchronized, so concurrent
     * first reads still build it once.
     */
    val mapboxNavigation = lazy {
        MapboxRouteLineOptions.Builder(requireContext())
            .build()
    }
    val tripSession = lazy {
        MapboxRouteLineApi(mapboxNavigation.value)
    }

    val routeObserver = lazy {
        MapboxRouteLineView(mapboxNavigation.value)
    }
    lateinit var routeAnnotations: List<PointAnnotation>
    /**
     * Both location members use requireContext or requireActivity, so their first read must come
     * while the fragment is attached. The observer gets a MyRouteLocationHandler bound to this
     * fragment.
     */
    val locationProvider = lazy {
        LocationServices.getFusedLocationProviderClient(requireContext())
    }
    val locationObserver = lazy {
        LocationUpdateObserver(
            requireActivity(), MyRouteLocationHandler(this@MyRouteFinder)
        )
    }
    var selectedRouteIndex = 0
    lateinit var destinationPoint: Point
    var routeCount = 0
    /**
     * Registration happens in a field initializer because AndroidX requires
     * registerForActivityResult before the fragment is created. Registering later throws
     * IllegalStateException.
     */
    val placeAutocompleteLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), PlaceResultCallback(this)
    )
    lateinit var routeList: List<NavigationRoute>
    var retryCount = 0
    var distanceInKm: Double = 0.0
    var isLoading = false
    var needsCameraFlyTo = false



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached to the container here, because the fragment manager adds the
        // returned view itself.
        val rootView = layoutInflater.inflate(R.layout.fragment_my_route_finder, container, false)

        // Looks up a view of the layout and fails with its resource name when it is missing.
        fun <T : View> requireChild(id: Int): T =
            rootView.findViewById<T>(id) ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(id)
            )

        // The lookups whose results are ignored only assert that those views exist. A layout
        // without one of them fails at once with the missing resource name.
        requireChild<LinearLayout>(R.id.address_des_for_route_lay)
        requireChild<LinearLayout>(R.id.address_for_route_lay)
        requireChild<RelativeLayout>(R.id.bottom_layout)
        val currentAddress: RelativeLayout = requireChild(R.id.current_address)
        val currentLocationFinder: ImageButton = requireChild(R.id.current_location_finder)
        val destinationDescriptionText: TextView = requireChild(R.id.des_text)
        val destinationAddressText: TextView = requireChild(R.id.dest_tv)
        val destinationButton: ImageButton = requireChild(R.id.destination)
        val findBestRouteButton: Button = requireChild(R.id.find_best_route_btn)
        val finderLayout: LinearLayout = requireChild(R.id.finder_layout)
        requireChild<TextView>(R.id.heading_txt)
        val mapView: MapView = requireChild(R.id.map_view)
        val navigationDescriptionText: TextView = requireChild(R.id.nav_address_des_txt)
        val navigationAddressText: TextView = requireChild(R.id.nav_address_txt)
        val navigationDistanceText: TextView = requireChild(R.id.nav_distance)
        requireChild<TextView>(R.id.nav_Temp)
        val navigationTimeText: TextView = requireChild(R.id.nav_time)
        val progressBar: ProgressBar = requireChild(R.id.progress)
        val route1Text: TextView = requireChild(R.id.route_1)
        val route2Text: TextView = requireChild(R.id.route_2)
        val route3Text: TextView = requireChild(R.id.route_3)
        val routeFinderMainLayout: LinearLayout = requireChild(R.id.route_finder_main_layout)
        val routeInfoLayoutRouter: LinearLayout = requireChild(R.id.route_info_layout_router)
        requireChild<ImageButton>(R.id.screenshot_finder)
        val sourceText: TextView = requireChild(R.id.source_text)
        val sourceTextView: TextView = requireChild(R.id.src_tv)
        val startNavigationAnimation: LottieAnimationView = requireChild(R.id.start_navigation)
        val styleContent: LinearLayout = requireChild(R.id.style_content)
        requireChild<RelativeLayout>(R.id.top_content_lay)
        val trafficFinder: ImageButton = requireChild(R.id.traffic_finder)

        // The cast needs the root of fragment_my_route_finder to be a RelativeLayout, and the
        // arguments must follow the order of the ScreenViews constructor.
        binding = ScreenViews(
            rootView as RelativeLayout,
            currentAddress,
            currentLocationFinder,
            destinationDescriptionText,
            destinationAddressText,
            destinationButton,
            findBestRouteButton,
            finderLayout,
            mapView,
            navigationDescriptionText,
            navigationAddressText,
            navigationDistanceText,
            navigationTimeText,
            progressBar,
            route1Text,
            route2Text,
            route3Text,
            routeFinderMainLayout,
            routeInfoLayoutRouter,
            sourceText,
            sourceTextView,
            startNavigationAnimation,
            styleContent,
            trafficFinder
        )
        val firebaseAnalytics: Lazy<FirebaseAnalytics> =
            lazy { FirebaseAnalytics.getInstance(requireContext()) }
        val bundle = Bundle()
        // The event is logged each time the view is created, with an empty bundle.
        firebaseAnalytics.value.logEvent("routePlanner_landed", bundle)
        // For example, this builds a request for updates every 100 ms, with delivery delayed by at
        // most 500 ms.
        val locationRequest = LocationRequest.Builder(updateIntervalMs)
            .setMaxUpdateDelayMillis(maxWaitTimeMs)
            .build()
        locationProvider.value.requestLocationUpdates(
            locationRequest,
            locationObserver.value,
            Looper.getMainLooper()
        )
        locationProvider.value.removeLocationUpdates(locationObserver.value)


        titleView = requireActivity().findViewById(R.id.label_textview)
        backButton = requireActivity().findViewById(R.id.main_back)
        menuButton = requireActivity().findViewById(R.id.menu)

        // Style loading is asynchronous, and RouteStyleLoadedListener receives this fragment once
        // the style is ready.
        getMapboxMap().loadStyleUri("mapbox://styles/mapbox/streets-v11", RouteStyleLoadedListener(this))

        // Each listener receives this fragment plus an int. Here container and summarySubtitle get
        // 0, and every other view below gets 1.
        binding.container.setOnClickListener(
            RouteClickListener(this, 0)
        )
        binding.summarySubtitle.setOnClickListener(
            TabClickListener(this, 0)
        )
        binding.subtitleView.setOnClickListener(
            ViewActionClickListener(this, 1)
        )
        binding.closeButton.setOnClickListener(
            NavigationClickListener2(this, 1)
        )
        binding.backButton.setOnClickListener(
            ActionClickListener(this, 1)
        )
        binding.cancelButton.setOnClickListener(
            OptionClickListener2(this, 1)
        )
        binding.tripNameText.setOnClickListener(
            NavigationMenuClickListener(this, 1)
        )
        binding.tripDetailText.setOnClickListener(
            NavigationActionClickListener(this, 1)
        )
        binding.tripStatusText.setOnClickListener(
            NavigationClickListener(this, 1)
        )
        binding.animationView.setOnClickListener(
            NavigationButtonClickListener(this, 1)
        )

        return binding.root
    }
    /**
     * This only logs, and it uses the same "onResume" tag as onResume so that both show up under
     * one filter.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d("onResume", "onDestroy: call")

    }

    override fun onResume() {
        super.onResume()
        Log.d("onResume", "onResume: Call $needsCameraFlyTo")

        if (needsCameraFlyTo) {
            // The flag is cleared before flying, so the fly-to runs once per request and not on
            // every later resume.
            needsCameraFlyTo = false
            flyToPoint(currentLocation, 12.0, getMapboxMap())
            zeroPoint = Point.fromLngLat(0.0, 0.0)
        }
        // This runs on every resume, so the shared toolbar shows this screen's title with back
        // visible and menu hidden whenever the fragment returns to the front.
        titleView.text = getString(R.string.find_route)
        backButton.visibility = View.VISIBLE
        menuButton.visibility = View.GONE
    }

    /**
     * Animates the camera to the point at the given zoom, with bearing 0 so north is up, over 2000
     * ms. onResume, for instance, calls it with zoom 12.0 on currentLocation.
     */
    fun flyToPoint(point: Point, zoom: Double, mapboxMap: MapboxMap) {
        mapboxMap.cameraState.zoom
        val cameraOptions = CameraOptions.Builder()

        cameraOptions.center(point)
        cameraOptions.zoom(zoom)
        cameraOptions.bearing(0.0)

        val animationOptions = MapAnimationOptions.Builder()
        animationOptions.duration(2000)

        mapboxMap.flyTo(
            cameraOptions.build(),
            animationOptions.build()
        )
    }

    fun openPlaceSearch() {
        val activity = requireActivity()
        val intent = Intent(activity, RoutePlacesActivity::class.java)

        // The activity result is delivered to the PlaceResultCallback registered in
        // placeAutocompleteLauncher, not returned here.
        placeAutocompleteLauncher.launch(intent)
    }

    /**
     * Implementing the function type () -> PointAnnotationOptions lets this object serve directly
     * as the initializer passed to lazy.
     */
    object PointAnnotationOptionsFactory  : () -> PointAnnotationOptions {
        override fun invoke(): PointAnnotationOptions {
            return PointAnnotationOptions()
        }
    }

    /**
     * This reads binding, so it is usable only after onCreateView has assigned it. Earlier calls
     * throw UninitializedPropertyAccessException.
     */
    fun getMapboxMap(): MapboxMap = binding.mapView.getMapboxMap()

}
