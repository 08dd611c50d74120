/*
 * Runs a map screen: the view creates its view holder from a layout, starts fused location
 * updates, loads a streets style that carries an extra GeoJSON source, and hands taps to listener
 * objects built with this fragment. MapboxNavigation is built lazily on first use, and
 * onDestroyView replaces it with a fresh lazy holder after stopping location updates and the route
 * line work. A search result Intent becomes destinationPoint, a camera flight and a red marker,
 * while updateRoute asks the navigation for routes and hands them to GpsRouteListener. Most state
 * is public vars; routeResult is never assigned in this class yet decides whether teardown runs.
 */
package com.android.gpsnavigation

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.firebase.analytics.FirebaseAnalytics
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.style.style
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.navigation.base.extensions.applyDefaultNavigationOptions
import com.mapbox.navigation.base.extensions.applyLanguageAndVoiceUnitOptions
import com.mapbox.navigation.base.options.NavigationOptions
import com.mapbox.navigation.base.route.NavigationRoute
import com.mapbox.navigation.core.MapboxNavigation
import com.mapbox.navigation.core.MapboxNavigationProvider
import com.mapbox.navigation.ui.maps.route.line.api.MapboxRouteLineApi
import com.mapbox.navigation.ui.maps.route.line.api.MapboxRouteLineView
import com.mapbox.navigation.ui.maps.route.line.model.MapboxRouteLineOptions
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import app.navigation.ui.NavigationLayoutViews
import app.ui.listeners.ActionClickListener
import app.ui.listeners.MapClickListener
import app.ui.listeners.MapControlClickListener
import app.ui.listeners.MultiActionClickListener
import app.ui.listeners.MultiActionClickListener2
import app.ui.listeners.MultiCallbackListener
import app.ui.listeners.NavigationActionClickListener
import app.ui.listeners.NavigationButtonClickListener
import app.ui.listeners.NavigationClickListener
import app.ui.listeners.NavigationClickListener2
import app.ui.listeners.NavigationMenuClickListener
import app.ui.listeners.OptionClickListener
import app.ui.listeners.OptionClickListener2
import app.ui.listeners.SearchClickListener
import app.ui.listeners.StyleLoadedListener
import app.ui.listeners.ViewActionClickListener
import maps.LocationUpdateObserver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Lint's LogNotTimber check is silenced because the class writes to android.util.Log directly.
 */
@SuppressLint("LogNotTimber")
class GpsNavigation : Fragment() {
    var isRouteSelected: Boolean = false
    var isNavigating: Boolean = false
    /**
     * Starts at 0.0 degrees, the same bearing animateCameraTo always sets.
     */
    var lastBearing: Double = 0.0
    /**
     * Assigned in onCreateView; DisableOverlaysInitializer reads binding.mapView, so it may only
     * run after the view exists.
     */
    lateinit var binding: NavigationLayoutViews
    /**
     * Set to true only by addMarker after an annotation is created; it guards deleteAll because
     * pointAnnotationManager is lateinit.
     */
    private var hasMarker = false
    private lateinit var pointAnnotationManager: PointAnnotationManager
    lateinit var routeLineApi: MapboxRouteLineApi
    lateinit var routeResult: MapboxRouteLineView
    /**
     * routeLineApi, routeResult and routeLayerState are never assigned in this class;
     * onDestroyView treats an assigned routeResult as meaning routeLineApi is assigned too, and
     * calls cancel on it.
     */
    lateinit var routeLayerState: MapboxRouteLineOptions
    var source: Point? = null
    var destinationPoint: Point? = null
    /**
     * Read and cleared in onResume; whenever it is true, source must be non-null or the !! there
     * throws.
     */
    private var cameraPending: Boolean = false
    var liveTracking: Boolean = false
    var navigationStarted = false
    /**
     * Passed as the request interval of 1000 ms; maxUpdateDelayMs lets the provider batch fixes
     * for up to 5000 ms.
     */
    private val minUpdateIntervalMs = 1000L
    private val maxUpdateDelayMs = 5 * 1000L
    var isFirstFix = false
    var isLocationTracking = true
    /**
     * Stays "" unless the fragment arguments carry widget == "show", in which case it becomes
     * "show".
     */
    var widgetMode: String = ""
    var hasNewCameraPosition = false
    var navigatedToTurnByTurn = false
    var newLocation = false
    private lateinit var title: TextView
    private lateinit var back: ImageView
    private lateinit var menu: ImageView

    /**
     * Built on first use and needs the fragment attached, because requireActivity and
     * requireContext throw otherwise.
     */
    val routeService: MapboxNavigation get() = routeServiceHolder.value
    /**
     * Uses the application context, so the navigation does not hold the activity; the token comes
     * from the string resource mapbox_access_token.
     */
    private val createRouteService: () -> MapboxNavigation = {
        val activity = requireActivity()
        val applicationContext = activity.applicationContext
        val accessToken = requireContext().getString(R.string.mapbox_access_token)
        MapboxNavigationProvider.create(
            NavigationOptions.Builder(applicationContext).accessToken(accessToken).build()
        )
    }
    /**
     * A var so onDestroyView can swap in a new, unevaluated lazy, and the next routeService read
     * builds a fresh navigation.
     */
    private var routeServiceHolder = lazy(createRouteService)

    /**
     * Built on first use in onCreateView, which needs an attached context.
     */
    private val locationProvider by lazy { LocationServices.getFusedLocationProviderClient(requireContext()) }
    /**
     * Lazy returns the same instance every time, so removeLocationUpdates in onDestroyView
     * unregisters exactly the callback that requestLocationUpdates registered.
     */
    private val locationCallback: LocationUpdateObserver by lazy {
        LocationUpdateObserver(requireActivity(), InitialLocationHandler(this))
    }

    /**
     * Registered as a field initializer, at fragment construction, which meets the AndroidX rule
     * that registration must happen before the fragment is started.
     */
    val permissionsApi = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiCallbackListener(this))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated from the fragment's own layoutInflater with attachToRoot false; the fragment
        // manager attaches the returned root.
        val root = layoutInflater.inflate(R.layout.fragment_gps_navigation, container, false)

        // Every required child view must exist in the inflated layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )

        // Lookups whose result is not kept still make creation fail when that view is missing or
        // of another type, since a failed cast yields null here.
        ViewBindings.findChildViewById<View>(root, R.id.address_for_route_lay) as LinearLayout?
            ?: missingView(R.id.address_for_route_lay)
        val bottomLayout = ViewBindings.findChildViewById<View>(root, R.id.bottom_layout) as RelativeLayout?
            ?: missingView(R.id.bottom_layout)
        val buildings2d = ViewBindings.findChildViewById<View>(root, R.id.buildings_2d) as TextView?
            ?: missingView(R.id.buildings_2d)
        val buildings3d = ViewBindings.findChildViewById<View>(root, R.id.buildings_3d) as TextView?
            ?: missingView(R.id.buildings_3d)
        val currentLocationNavi = ViewBindings.findChildViewById<View>(root, R.id.current_location_navi) as ImageButton?
            ?: missingView(R.id.current_location_navi)
        val currentPosition = ViewBindings.findChildViewById<View>(root, R.id.current_position) as ImageButton?
            ?: missingView(R.id.current_position)
        val defaultCard = ViewBindings.findChildViewById<View>(root, R.id.default_card) as LinearLayout?
            ?: missingView(R.id.default_card)
        val drawRoute = ViewBindings.findChildViewById<View>(root, R.id.draw_route) as TextView?
            ?: missingView(R.id.draw_route)
        val fullProgress = ViewBindings.findChildViewById<View>(root, R.id.fullProgress) as ProgressBar?
            ?: missingView(R.id.fullProgress)
        val gpsLoading = ViewBindings.findChildViewById<View>(root, R.id.gpsLoading) as LinearLayout?
            ?: missingView(R.id.gpsLoading)
        ViewBindings.findChildViewById<View>(root, R.id.heading_txt) as TextView?
            ?: missingView(R.id.heading_txt)
        ViewBindings.findChildViewById<View>(root, R.id.location_picked_pin) as ImageButton?
            ?: missingView(R.id.location_picked_pin)
        val locationSearchLayout = ViewBindings.findChildViewById<View>(root, R.id.location_search_layout) as RelativeLayout?
            ?: missingView(R.id.location_search_layout)
        val mainNavigationLayout = ViewBindings.findChildViewById<View>(root, R.id.main_navigation_layout) as LinearLayout?
            ?: missingView(R.id.main_navigation_layout)
        val mapTypeChange = ViewBindings.findChildViewById<View>(root, R.id.map_type_change) as ImageView?
            ?: missingView(R.id.map_type_change)
        val mapView = ViewBindings.findChildViewById<View>(root, R.id.map_view) as MapView?
            ?: missingView(R.id.map_view)
        val navAddressTxt = ViewBindings.findChildViewById<View>(root, R.id.nav_address_txt) as TextView?
            ?: missingView(R.id.nav_address_txt)
        val navDistance = ViewBindings.findChildViewById<View>(root, R.id.nav_distance) as TextView?
            ?: missingView(R.id.nav_distance)
        ViewBindings.findChildViewById<View>(root, R.id.nav_Temp) as TextView?
            ?: missingView(R.id.nav_Temp)
        val navTime = ViewBindings.findChildViewById<View>(root, R.id.nav_time) as TextView?
            ?: missingView(R.id.nav_time)
        val navigateAddressTxt = ViewBindings.findChildViewById<View>(root, R.id.navigate_address_txt) as TextView?
            ?: missingView(R.id.navigate_address_txt)
        ViewBindings.findChildViewById<View>(root, R.id.navigation_layout) as LinearLayout?
            ?: missingView(R.id.navigation_layout)
        val nightCard = ViewBindings.findChildViewById<View>(root, R.id.night_card) as LinearLayout?
            ?: missingView(R.id.night_card)
        val progress = ViewBindings.findChildViewById<View>(root, R.id.progress) as ProgressBar?
            ?: missingView(R.id.progress)
        val route1 = ViewBindings.findChildViewById<View>(root, R.id.route_1) as TextView?
            ?: missingView(R.id.route_1)
        val route2 = ViewBindings.findChildViewById<View>(root, R.id.route_2) as TextView?
            ?: missingView(R.id.route_2)
        val route3 = ViewBindings.findChildViewById<View>(root, R.id.route_3) as TextView?
            ?: missingView(R.id.route_3)
        val routeInfoLayout = ViewBindings.findChildViewById<View>(root, R.id.route_info_layout) as LinearLayout?
            ?: missingView(R.id.route_info_layout)
        val satelliteCard = ViewBindings.findChildViewById<View>(root, R.id.satellite_card) as LinearLayout?
            ?: missingView(R.id.satellite_card)
        ViewBindings.findChildViewById<View>(root, R.id.screenshot_navigation) as ImageButton?
            ?: missingView(R.id.screenshot_navigation)
        val searchLayout = ViewBindings.findChildViewById<View>(root, R.id.search_layout) as LinearLayout?
            ?: missingView(R.id.search_layout)
        val searchLocationInNav = ViewBindings.findChildViewById<View>(root, R.id.search_location_in_nav) as TextView?
            ?: missingView(R.id.search_location_in_nav)
        val sideContent = ViewBindings.findChildViewById<View>(root, R.id.side_content) as LinearLayout?
            ?: missingView(R.id.side_content)
        val startNavigation = ViewBindings.findChildViewById<View>(root, R.id.start_navigation) as LottieAnimationView?
            ?: missingView(R.id.start_navigation)
        val styleContent = ViewBindings.findChildViewById<View>(root, R.id.styleContent) as LinearLayout?
            ?: missingView(R.id.styleContent)
        val trafficNav = ViewBindings.findChildViewById<View>(root, R.id.traffic_nav) as ImageButton?
            ?: missingView(R.id.traffic_nav)
        val viewHide = ViewBindings.findChildViewById<View>(root, R.id.view_hide) as LinearLayout?
            ?: missingView(R.id.view_hide)

        // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
        binding = NavigationLayoutViews(
            root as RelativeLayout, bottomLayout,
            buildings2d,
            buildings3d,
            currentLocationNavi,
            currentPosition,
            defaultCard,
            drawRoute,
            fullProgress,
            gpsLoading,
            locationSearchLayout,
            mainNavigationLayout,
            mapTypeChange,
            mapView,
            navAddressTxt,
            navDistance,
            navTime,
            navigateAddressTxt,
            nightCard,
            progress,
            route1,
            route2,
            route3,
            routeInfoLayout,
            satelliteCard,
            searchLayout,
            searchLocationInNav,
            sideContent,
            startNavigation,
            styleContent,
            trafficNav,
            viewHide,
        )
        // Initializes the Mapbox singleton with the same token resource used by
        // createRouteService, on each view creation.
        val ACCESSTOKEN = requireContext().getString(R.string.mapbox_access_token)
        Mapbox.getInstance(requireContext(), ACCESSTOKEN)
        // These three views come from the host activity's layout, not this fragment's, and
        // onResume changes them.
        title = requireActivity().findViewById(R.id.label_textview)
        back = requireActivity().findViewById(R.id.main_back)
        menu = requireActivity().findViewById(R.id.menu)

        // A request with only an interval and a max delay keeps the builder's default priority.
        val locationRequest = LocationRequest.Builder(minUpdateIntervalMs)
            .setMaxUpdateDelayMillis(maxUpdateDelayMs)
            .build()
        // Callbacks run on the main thread's looper, so the observer may touch views directly.
        locationProvider.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())


        val args = arguments
        // Only the exact string "show" switches to widget mode; null arguments or any other value
        // leave the normal layout.
        if (args != null && args.getString("widget") == "show") {
            // getDouble returns 0.0 for a missing key, so absent coordinates give the point (0.0,
            // 0.0).
            val lng = args.getDouble("lng")
            val lat = args.getDouble("lat")

            // The !! cannot fail here because the condition just compared this value to "show".
            widgetMode = args.getString("widget")!!
            destinationPoint = Point.fromLngLat(lng, lat)
            // Widget mode shows three of binding's views and hides three others before any click
            // wiring runs.
            binding.progressBar.visibility = View.VISIBLE
            binding.animationView.visibility = View.VISIBLE
            binding.actionsLayout.visibility = View.VISIBLE
            binding.topContainer.visibility = View.GONE
            binding.bannerLayout.visibility = View.GONE
            binding.bottomActionsLayout.visibility = View.GONE
        }
        // Logged once per view creation, with an empty parameter bundle.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("LiveNavigation_landed", Bundle())

        // The style is loaded with BoundsStyleInitializer adding the "BOUNDS_ID" source;
        // StyleLoadedListener is the callback run once loading finishes.
        getMapboxMap().loadStyle(
            style("mapbox://styles/mapbox/streets-v11", BoundsStyleInitializer.INSTANCE),
            StyleLoadedListener(this, 0)
        )

        // Each listener is built with this fragment and 0; what a tap does is decided inside that
        // listener class.
        binding.subtitle.setOnClickListener(ViewActionClickListener(this, 0))
        binding.title.setOnClickListener(NavigationActionClickListener(this, 0))
        binding.leftLayout.setOnClickListener(NavigationClickListener(this, 0))
        binding.summaryLayout.setOnClickListener(NavigationButtonClickListener(this, 0))
        binding.footerLayout.setOnClickListener(MapClickListener(this, 0))
        binding.footerActions.setOnClickListener(OptionClickListener(this, 0))
        binding.closeButton.setOnClickListener(MultiActionClickListener(this, 0))
        binding.rightLayout.setOnClickListener(SearchClickListener(this, 0))
        binding.footerText.setOnClickListener(MultiActionClickListener2(this, 0))
        binding.backButton.setOnClickListener(MapControlClickListener(this, 0))
        binding.animationView.setOnClickListener(NavigationClickListener2(this, 0))
        binding.summaryTitle.setOnClickListener(ActionClickListener(this, 0))
        binding.summarySubtitle.setOnClickListener(OptionClickListener2(this, 0))
        binding.summaryDetail.setOnClickListener(NavigationMenuClickListener(this, 0))

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onCreateView; without it, fixes would keep arriving after
        // the view is gone.
        locationProvider.removeLocationUpdates(locationCallback)
        // A view that never got a route line skips teardown, and only logs.
        if (::routeResult.isInitialized) {
            routeResult.cancel()
            routeLineApi.cancel()
            // Reading routeService here evaluates the current lazy holder and then destroys that
            // navigation.
            routeService.onDestroy()
            // The destroyed navigation takes no more requests, so the next view builds a new one.
            routeServiceHolder = lazy(createRouteService)
        } else {
            Log.d("GpsNavigation", "Nothing")
        }

    }

    /**
     * Valid only between onCreateView and onDestroyView, since it goes through binding.
     */
    fun getMapboxMap() = binding.mapView.getMapboxMap()

    override fun onResume() {
        super.onResume()
        // The host activity's title, back arrow and menu are reset on every resume, because they
        // are shared with other screens.
        title.text = getString(R.string.live_navigationn)
        back.visibility = View.VISIBLE
        menu.visibility = View.GONE
        // A pending camera move flies to source at zoom 12, then sets destinationPoint to (0.0,
        // 0.0) and clears the flag, so it runs once.
        if (cameraPending) {
            animateCameraTo(source!!, 12.0, getMapboxMap())
            destinationPoint = Point.fromLngLat(0.0, 0.0)
            cameraPending = false
        }
    }

    companion object TimeFormatter {
        /**
         * The input is seconds since the epoch shown as a UTC clock time, so whole days drop out:
         * 3661.9 truncates to 3661, which formats as "01:01:01", and 90000 gives "01:00:00". A
         * negative input such as -1.5 truncates to -1 and gives "23:59:59".
         */
        fun formatTime(epochTimeSeconds: Double): String {
            val utc = TimeZone.getTimeZone("UTC")
            val formatter = SimpleDateFormat("HH:mm:ss", Locale.US)
            formatter.timeZone = utc
            // toLong truncates toward zero before converting to milliseconds, so fractions of a
            // second are lost.
            return formatter.format(Date(epochTimeSeconds.toLong() * 1000L))
        }
    }

    /**
     * Needs an attached fragment, because of requireContext and the lazy routeService.
     */
    fun updateRoute(origin: Point, destination: Point) {
        val builder = RouteOptions.builder()
        // Defaults are applied first, so the profile, annotation and coordinate settings below
        // override anything they set.
        builder.applyDefaultNavigationOptions()
        builder.applyLanguageAndVoiceUnitOptions(requireContext())
        builder.profile("driving-traffic")
        // Asks for numeric congestion and per-segment distance in each returned route.
        builder.annotationsList(listOf("congestion_numeric", "distance"))
        // Order matters: the first coordinate is the start and the last is the destination.
        builder.coordinatesList(listOf(origin, destination))
        val options = builder.build()
        // The request runs asynchronously; GpsRouteListener is given the same two points along
        // with the result.
        routeService.requestRoutes(options, GpsRouteListener(this, origin, destination))
    }

    /**
     * Expects the extras placeName, latitude and longitude as strings.
     */
    fun showSearchResult(data: Intent) {

        binding.footerText.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.round_corner_bg)
        binding.muteButton.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.round_corner_bg)
        // Only a marker made by addMarker is removed, which keeps deleteAll off an unassigned
        // lateinit manager.
        if (hasMarker) {
            pointAnnotationManager.deleteAll()
        }
        binding.footerText.visibility = View.VISIBLE

        // The place search (RoutePlacesActivity) returns the picked place as strings.
        val placeName = data.getStringExtra("placeName")
        Log.d("forwardGeocoding", "forwardGeocoding: $data")

        Log.d("forwardGeocoding", "forwardGeocoding: $placeName")
        // Throws NullPointerException if the result has no coordinates.
        val point = Point.fromLngLat(data.getStringExtra("longitude")!!.toDouble(), data.getStringExtra("latitude")!!.toDouble())
        destinationPoint = point
        // The same place name fills three text views, and a missing name leaves them empty.
        binding.extraText.text = placeName
        binding.durationText.text = placeName
        binding.etaText.text = placeName
        val btnColor = ContextCompat.getColor(requireContext(), R.color.btnColor)

        // This solid color replaces the round_corner_bg drawable assigned to footerText above,
        // because a view keeps only the last background set.
        binding.footerText.setBackgroundColor(btnColor)
        // Zoom 9 is wider than the 12 used in onResume, and the marker is added as the flight
        // starts.
        animateCameraTo(point, 9.0, getMapboxMap())
        addMarker(point)
    }

    /**
     * Resets bearing and pitch to 0, giving a flat, north-up view; for example, (lng 10, lat 50)
     * at zoom 9 flies to that center over 2000 ms.
     */
    fun animateCameraTo(destination: Point, zoom: Double, mapboxMap: MapboxMap) {
        mapboxMap.cameraState.zoom
        Log.d("animateCameraToLocation", "animateCameraToLocation: animCall")
        // Options not set here, such as padding, keep the map's current values.
        val cameraPosition = CameraOptions.Builder()
            .center(destination)
            .zoom(zoom)
            .bearing(0.0)
            .pitch(0.0)
            .build()

        Log.d("animateCameraToLocation", "animateCameraToLocation: animCall")
        mapboxMap.flyTo(cameraPosition, MapAnimationOptions.Builder().duration(2000).build())

    }

    /**
     * Draws the red_marker drawable as a bitmap icon; if the drawable or its copy cannot be
     * obtained, nothing is added and hasMarker is unchanged.
     */
    fun addMarker(point: Point) {
        // A BitmapDrawable's own bitmap is used as is; other drawables are rendered into a new
        // bitmap.
        val homeIcon = ContextCompat.getDrawable(requireContext(),
            R.drawable.red_marker)?.let { drawable ->
            when (drawable) {
                is BitmapDrawable -> drawable.bitmap
                else -> {
                    // mutate on a copy from constantState keeps setBounds from changing the shared
                    // drawable; a drawable with no intrinsic size reports -1 and makes
                    // createBitmap throw.
                    drawable.constantState?.newDrawable()?.mutate()?.let { mutatedDrawable ->
                        Bitmap.createBitmap(
                            mutatedDrawable.intrinsicWidth,
                            mutatedDrawable.intrinsicHeight,
                            Bitmap.Config.ARGB_8888
                        ).also {
                            val canvas = Canvas(it)
                            // Bounds match the bitmap, so the drawable fills it at its intrinsic
                            // size.
                            mutatedDrawable.setBounds(0, 0, canvas.width, canvas.height)
                            mutatedDrawable.draw(canvas)
                        }
                    }
                }
            }
        }


        if (homeIcon != null) {
            // Each call stores a new manager and replaces the earlier reference, so a later
            // deleteAll acts through this newest one.
            pointAnnotationManager = binding.mapView.annotations.createPointAnnotationManager()
            val option: PointAnnotationOptions = PointAnnotationOptions()
                .withPoint(point)
                .withIconImage(homeIcon)
            pointAnnotationManager.create(option)
            // Set only after create, so showSearchResult's deleteAll always finds the manager
            // assigned.
            hasMarker = true
        }
    }

    /**
     * Stays null until assigned; routeIndex starts at 0, the first entry of this list.
     */
    var routes: List<NavigationRoute>? = null
    var routeIndex = 0
}
