package com.android.gpsnavigation

import app.events.h0_2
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
import androidx.activity.r
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.analytics.FirebaseAnalytics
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
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import app.navigation.ui.NavigationLayoutViews
import df.h_2
import df.i_2
import nav.route.m_2
import listeners.ActivityResultListener
import listeners.Buildings2dClickListener
import listeners.Buildings3dClickListener
import listeners.CurrentLocationClickListener
import listeners.DefaultCardClickListener
import listeners.DrawRouteClickListener
import listeners.NightCardClickListener
import listeners.Route1ClickListener
import listeners.Route2ClickListener
import listeners.Route3ClickListener
import listeners.SatelliteCardClickListener
import listeners.SearchLayoutClickListener
import listeners.StartNavigationClickListener
import app.ui.listeners.StyleLoadedListener
import listeners.TrafficClickListener
import listeners.ViewHideClickListener
import location.NavigationLocationCallback
import th.a1_2
import th.t_2
import uc.g_2
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

@SuppressLint("LogNotTimber")
class GpsNavigation : Fragment() {
    private var isRouteSelected: Boolean = false
    private var isNavigating: Boolean = false
    private var lastBearing: Double = 0.0
    lateinit var binding: NavigationLayoutViews
    private var hasMarker = false
    private lateinit var pointAnnotationManager: PointAnnotationManager
    private lateinit var routeLayerState: uh.b_2
    private lateinit var routeLineApi: t_2
    private lateinit var routeResult: a1_2
    private lateinit var source: Point
    private var destinationPoint: Point? = null
    private var cameraPending: Boolean = false
    private var liveTracking: Boolean = false
    private var navigationStarted = false
    private val minUpdateIntervalMs = 1000L
    private val maxUpdateDelayMs = 5 * 1000L
    private var isFirstFix = false
    private var isLocationTracking = true
    private var widgetMode: String = ""
    private lateinit var title: TextView
    private lateinit var back: ImageView
    private lateinit var menu: ImageView

    /**
     * Built on first use and needs the fragment attached, because requireActivity and
     * requireContext throw otherwise. The location request here asks for 1000 ms updates with a
     * 500 ms second interval, separate from the request built in onCreateView.
     */
    private val routeService: yf.i_2 by lazy {
        val activity = requireActivity()
        val applicationContext = activity.applicationContext
        val locationRequestBuilder = g_2.a_2(1000L)
        locationRequestBuilder.e = 500L
        locationRequestBuilder.b = 0
        val locationRequest = g_2(locationRequestBuilder)
        val formatterContext = activity.applicationContext
        val locale = pd.c_2.g(activity)
        val unitType = h0_2.t(locale)
        val distanceFormatterOptions = re.b_2(formatterContext, locale, unitType, 50)
        val routingTilesOptions =
            i_2(URI("https://api.mapbox.com"), "mapbox", "driving-traffic", "", 56)
        val deviceProfile = df.b_2(df.c_2.HANDHELD)
        val predictiveCacheOptions = df.d_2(df.a_2())
        // 5 minutes is 300000 ms. The check below throws IllegalStateException on first access if
        // this is ever set below m_2.b.
        val refreshInterval = TimeUnit.MINUTES.toMillis(5L)
        val minRefreshInterval = m_2.b
        check(refreshInterval >= minRefreshInterval) {
            "Route refresh interval out of range $refreshInterval < $minRefreshInterval"
        }
        val routeRefreshOptions = m_2(refreshInterval)
        val historyOptions = h_2()
        val rerouteBuilder = ff.j_2.a_2()
        val rerouteOptions = ff.j_2(rerouteBuilder.a, rerouteBuilder.b)
        val incidentsOptions = df.f()
        val eventsOptions = df.e_2()
        val accessToken = requireContext().getString(R.string.mapbox_access_token)
        val locationEngine = com.bumptech.glide.manager.f.h(applicationContext)
        pd.c_2.f(
            df.g_2(
                applicationContext, accessToken, locationEngine, locationRequest, -1, 1000L,
                distanceFormatterOptions, routingTilesOptions, deviceProfile,
                predictiveCacheOptions, routeRefreshOptions, historyOptions, rerouteOptions,
                incidentsOptions, eventsOptions
            )
        )
    }

    /**
     * Lazy so that requireContext runs only once the fragment is attached. The first access is in
     * onCreateView.
     */
    private val locationProvider: uc.c_2 by lazy { com.bumptech.glide.manager.f.h(requireContext()) }
    /**
     * Created once per fragment instance and handed to the provider for both the request and the
     * call below.
     */
    private val locationCallback: NavigationLocationCallback by lazy {
        NavigationLocationCallback(requireActivity(), LocationUpdateListener(this))
    }

    /**
     * Registration has to happen while the fragment is being constructed, so it lives in a field
     * initializer. Registering later in the lifecycle throws.
     */
    private val permissionsApi = registerForActivityResult(e.c_2(), ActivityResultListener(this))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        // Passing container only supplies layout params.
        val root = layoutInflater.inflate(R.layout.fragment_gps_navigation, container, false)

        // Every required child view must exist in the inflated layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )

        // The result is discarded, but the lookup still makes inflation fail early if this view is
        // removed from the layout.
        r.s(R.id.address_for_route_lay, root) as LinearLayout?
            ?: missingView(R.id.address_for_route_lay)
        val bottomLayout = r.s(R.id.bottom_layout, root) as RelativeLayout?
            ?: missingView(R.id.bottom_layout)
        val buildings2d = r.s(R.id.buildings_2d, root) as TextView?
            ?: missingView(R.id.buildings_2d)
        val buildings3d = r.s(R.id.buildings_3d, root) as TextView?
            ?: missingView(R.id.buildings_3d)
        val currentLocationNavi = r.s(R.id.current_location_navi, root) as ImageButton?
            ?: missingView(R.id.current_location_navi)
        val currentPosition = r.s(R.id.current_position, root) as ImageButton?
            ?: missingView(R.id.current_position)
        val defaultCard = r.s(R.id.default_card, root) as LinearLayout?
            ?: missingView(R.id.default_card)
        val drawRoute = r.s(R.id.draw_route, root) as TextView?
            ?: missingView(R.id.draw_route)
        val fullProgress = r.s(R.id.fullProgress, root) as ProgressBar?
            ?: missingView(R.id.fullProgress)
        val gpsLoading = r.s(R.id.gpsLoading, root) as LinearLayout?
            ?: missingView(R.id.gpsLoading)
        r.s(R.id.heading_txt, root) as TextView?
            ?: missingView(R.id.heading_txt)
        r.s(R.id.location_picked_pin, root) as ImageButton?
            ?: missingView(R.id.location_picked_pin)
        val locationSearchLayout = r.s(R.id.location_search_layout, root) as RelativeLayout?
            ?: missingView(R.id.location_search_layout)
        val mainNavigationLayout = r.s(R.id.main_navigation_layout, root) as LinearLayout?
            ?: missingView(R.id.main_navigation_layout)
        val mapTypeChange = r.s(R.id.map_type_change, root) as ImageView?
            ?: missingView(R.id.map_type_change)
        val mapView = r.s(R.id.map_view, root) as MapView?
            ?: missingView(R.id.map_view)
        val navAddressTxt = r.s(R.id.nav_address_txt, root) as TextView?
            ?: missingView(R.id.nav_address_txt)
        val navDistance = r.s(R.id.nav_distance, root) as TextView?
            ?: missingView(R.id.nav_distance)
        r.s(R.id.nav_Temp, root) as TextView?
            ?: missingView(R.id.nav_Temp)
        val navTime = r.s(R.id.nav_time, root) as TextView?
            ?: missingView(R.id.nav_time)
        val navigateAddressTxt = r.s(R.id.navigate_address_txt, root) as TextView?
            ?: missingView(R.id.navigate_address_txt)
        r.s(R.id.navigation_layout, root) as LinearLayout?
            ?: missingView(R.id.navigation_layout)
        val nightCard = r.s(R.id.night_card, root) as LinearLayout?
            ?: missingView(R.id.night_card)
        val progress = r.s(R.id.progress, root) as ProgressBar?
            ?: missingView(R.id.progress)
        val route1 = r.s(R.id.route_1, root) as TextView?
            ?: missingView(R.id.route_1)
        val route2 = r.s(R.id.route_2, root) as TextView?
            ?: missingView(R.id.route_2)
        val route3 = r.s(R.id.route_3, root) as TextView?
            ?: missingView(R.id.route_3)
        val routeInfoLayout = r.s(R.id.route_info_layout, root) as LinearLayout?
            ?: missingView(R.id.route_info_layout)
        val satelliteCard = r.s(R.id.satellite_card, root) as LinearLayout?
            ?: missingView(R.id.satellite_card)
        r.s(R.id.screenshot_navigation, root) as ImageButton?
            ?: missingView(R.id.screenshot_navigation)
        val searchLayout = r.s(R.id.search_layout, root) as LinearLayout?
            ?: missingView(R.id.search_layout)
        val searchLocationInNav = r.s(R.id.search_location_in_nav, root) as TextView?
            ?: missingView(R.id.search_location_in_nav)
        val sideContent = r.s(R.id.side_content, root) as LinearLayout?
            ?: missingView(R.id.side_content)
        val startNavigation = r.s(R.id.start_navigation, root) as LottieAnimationView?
            ?: missingView(R.id.start_navigation)
        val styleContent = r.s(R.id.styleContent, root) as LinearLayout?
            ?: missingView(R.id.styleContent)
        val trafficNav = r.s(R.id.traffic_nav, root) as ImageButton?
            ?: missingView(R.id.traffic_nav)
        val viewHide = r.s(R.id.view_hide, root) as LinearLayout?
            ?: missingView(R.id.view_hide)

        // The layout's root must stay a RelativeLayout, or this cast throws ClassCastException.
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
        val ACCESSTOKEN = requireContext().getString(R.string.mapbox_access_token)
        // Runs before any map call in this method so the legacy SDK singleton has its token.
        Mapbox.getInstance(requireContext(), ACCESSTOKEN)
        // These views belong to the hosting activity, not this layout. The activity must define
        // all three IDs, because onResume writes to them.
        title = requireActivity().findViewById(R.id.label_textview)
        back = requireActivity().findViewById(R.id.main_back)
        menu = requireActivity().findViewById(R.id.menu)

        // 1000 ms interval with up to 5000 ms of batching delay. Callbacks are delivered on the
        // main looper, so the callback may touch views.
        val locationRequestBuilder = g_2.a_2(minUpdateIntervalMs)
        locationRequestBuilder.b = 3
        locationRequestBuilder.d = maxUpdateDelayMs
        val locationRequest = g_2(locationRequestBuilder)
        locationProvider.d(locationRequest, locationCallback, Looper.getMainLooper())
        locationProvider.a(locationCallback)


        val args = arguments
        // Widget mode is entered only when "widget" is exactly "show". getDouble returns 0.0 for a
        // missing key, so absent coordinates give a destination of (0, 0).
        if (args != null && args.getString("widget") == "show") {
            val lng = args.getDouble("lng")
            val lat = args.getDouble("lat")

            // Not null here, since the same key just compared equal to "show".
            widgetMode = args.getString("widget")!!
            destinationPoint = Point.fromLngLat(lng, lat)
            binding.fullProgress.visibility = View.VISIBLE
            binding.startNavigation.visibility = View.VISIBLE
            binding.routeInfoLayout.visibility = View.VISIBLE
            binding.locationSearchLayout.visibility = View.GONE
            binding.mainNavigationLayout.visibility = View.GONE
            binding.styleContent.visibility = View.GONE
        }
        // Logged every time the view is created, not once per fragment.
        val firebaseAnalytics: FirebaseAnalytics by android.support.v4.media.session.a_2.e(
            "eventKey", "LiveNavigation_landed", requireContext()
        )
        firebaseAnalytics.a(Bundle(), "LiveNavigation_landed")

        // The style builder adds the "BOUNDS_ID" source before StyleLoadedListener runs, so the
        // listener can rely on it.
        getMapboxMap().loadStyle(
            style("mapbox://styles/mapbox/streets-v11", BoundsStyleInitializer.INSTANCE),
            StyleLoadedListener(this, 0)
        )

        binding.buildings3d.setOnClickListener(Buildings3dClickListener(this, 0))
        binding.buildings2d.setOnClickListener(Buildings2dClickListener(this, 0))
        binding.satelliteCard.setOnClickListener(SatelliteCardClickListener(this, 0))
        binding.nightCard.setOnClickListener(NightCardClickListener(this, 0))
        binding.defaultCard.setOnClickListener(DefaultCardClickListener(this, 0))
        binding.viewHide.setOnClickListener(ViewHideClickListener(this, 0))
        binding.currentLocationNavi.setOnClickListener(CurrentLocationClickListener(this, 0))
        binding.searchLayout.setOnClickListener(SearchLayoutClickListener(this, 0))
        binding.drawRoute.setOnClickListener(DrawRouteClickListener(this, 0))
        binding.trafficNav.setOnClickListener(TrafficClickListener(this, 0))
        binding.startNavigation.setOnClickListener(StartNavigationClickListener(this, 0))
        binding.route1.setOnClickListener(Route1ClickListener(this, 0))
        binding.route2.setOnClickListener(Route2ClickListener(this, 0))
        binding.route3.setOnClickListener(Route3ClickListener(this, 0))

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // routeLineApi and routeService are released only when a route result exists. routeLineApi
        // must be initialized whenever routeResult is, or the lateinit access throws.
        if (::routeResult.isInitialized) {
            e7.a_2.d(routeResult.c.a)
            routeLineApi.c()
            routeService.f()
        } else {
            xo.a_2.a("Nothing")
        }

    }

    fun getMapboxMap() = binding.mapView.getMapboxMap()

    override fun onResume() {
        super.onResume()
        title.text = getString(R.string.live_navigationn)
        back.visibility = View.VISIBLE
        menu.visibility = View.GONE
        // source must already be initialized whenever cameraPending is true. The destination is
        // then reset to (0, 0) rather than null.
        if (cameraPending) {
            animateCameraTo(source, 12.0, getMapboxMap())
            destinationPoint = Point.fromLngLat(0.0, 0.0)
            cameraPending = false
        }
    }

    companion object TimeFormatter {
        /**
         * The input is seconds. The fraction is dropped and the result is formatted in UTC, so it
         * wraps every 24 h. For example, 3725.9 gives "01:02:05" and 90000 gives "01:00:00".
         * Locale.US keeps the digits ASCII.
         */
        fun formatTime(epochTimeSeconds: Double): String {
            val utc = TimeZone.getTimeZone("UTC")
            val formatter = SimpleDateFormat("HH:mm:ss", Locale.US)
            formatter.timeZone = utc
            return formatter.format(Date(epochTimeSeconds.toLong() * 1000L))
        }
    }

    /**
     * Requests the driving-traffic profile with congestion_numeric and distance annotations.
     * Coordinates are applied only when conversion returns non-null, and origin and destination
     * are passed on to the callback.
     */
    fun updateRoute(origin: Point, destination: Point) {
        val builder = zc.k2.n()
        h0_2.k(builder)
        h0_2.l(builder, requireContext())
        builder.e("driving-traffic")
        builder.a(listOf("congestion_numeric", "distance"))
        val coordinates = af.h_2.o(listOf(origin, destination))
        if (coordinates != null) {
            builder.e = coordinates
        }
        val options = builder.d()
        routeService.h(options, RouteRequestCallback(this, origin, destination))
    }

    fun showSearchResult(data: Intent) {

        binding.drawRoute.background =
            h.a_2.a(requireContext(), R.drawable.round_corner_bg)
        binding.currentPosition.background =
            h.a_2.a(requireContext(), R.drawable.round_corner_bg)
        // pointAnnotationManager is lateinit and set only by addMarker, so this flag guards the
        // access.
        if (hasMarker) {
            pointAnnotationManager.deleteAll()
        }
        binding.drawRoute.visibility = View.VISIBLE

        val feature =
            ed.i_2.d(data.getStringExtra("com.mapbox.mapboxsdk.plugins.places.carmenfeat"))
        Log.d("forwardGeocoding", "forwardGeocoding: $data")

        Log.d("forwardGeocoding", "forwardGeocoding: $feature")
        // Throws NullPointerException if the returned feature has no point geometry.
        val point = feature.b()!!.let { Point.fromLngLat(it.longitude(), it.latitude()) }
        destinationPoint = point
        binding.searchLocationInNav.text = feature.j()
        binding.navigateAddressTxt.text = feature.j()
        binding.navAddressTxt.text = feature.j()
        val btnColor = o2.a_2.b(requireContext(), R.color.btnColor)

        binding.drawRoute.setBackgroundColor(btnColor)
        // Zoom 9 for a searched place, versus 12 when recentring on the current position in
        // onResume.
        animateCameraTo(point, 9.0, getMapboxMap())
        addMarker(point)
    }

    /**
     * Bearing and pitch are reset to 0, so any rotation or tilt is dropped during the 2000 ms
     * flight.
     */
    fun animateCameraTo(destination: Point, zoom: Double, mapboxMap: MapboxMap) {
        mapboxMap.getCameraState().zoom
        Log.d("animateCameraToLocation", "animateCameraToLocation: animCall")
        val cameraPosition = CameraOptions.Builder()
            .center(destination)
            .zoom(zoom)
            .bearing(0.0)
            .pitch(0.0)
            .build()

        Log.d("animateCameraToLocation", "animateCameraToLocation: animCall")
        mapboxMap.flyTo(cameraPosition, MapAnimationOptions.Builder().duration(2000).build())

    }

    fun addMarker(point: Point) {
        // The annotation needs a Bitmap. A BitmapDrawable is used directly, and any other drawable
        // is rendered onto a new ARGB_8888 bitmap.
        val homeIcon = h.a_2.a(requireContext(),
            R.drawable.red_marker)?.let { drawable ->
            when (drawable) {
                is BitmapDrawable -> drawable.bitmap
                else -> {
                    // The mutated copy keeps setBounds from changing the shared drawable state.
                    // createBitmap throws if the intrinsic width or height is zero or negative.
                    drawable.constantState?.newDrawable()?.mutate()?.let { mutatedDrawable ->
                        Bitmap.createBitmap(
                            mutatedDrawable.intrinsicWidth,
                            mutatedDrawable.intrinsicHeight,
                            Bitmap.Config.ARGB_8888
                        ).also {
                            val canvas = Canvas(it)
                            mutatedDrawable.setBounds(0, 0, canvas.width, canvas.height)
                            mutatedDrawable.draw(canvas)
                        }
                    }
                }
            }
        }


        // No marker is added if the drawable or its copy is null, and hasMarker stays unchanged.
        if (homeIcon != null) {
            // A new manager is created on every call and replaces the field.
            pointAnnotationManager = binding.mapView.annotations.createPointAnnotationManager()
            val option: PointAnnotationOptions = PointAnnotationOptions()
                .withPoint(point)
                .withIconImage(homeIcon)
            pointAnnotationManager.create(option)
            hasMarker = true
        }
    }

    private var routes: List<ff.c_2>? = null
    private var routeIndex = 0
}
