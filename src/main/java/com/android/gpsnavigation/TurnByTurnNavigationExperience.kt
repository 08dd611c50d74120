/*
 * A navigation fragment that builds its own MapboxNavigation in onViewCreated, registers three
 * observers on it, starts a trip session and requests a route between the points in its arguments.
 * The routes observer narrows several routes to the picked one and then draws and frames it. The
 * progress observer feeds maneuvers to the banner, and the voice observer turns instructions into
 * speech. Separately, fused-location fixes between onStart and onStop come back through lastPoint
 * to move the camera. onDestroyView tears the navigation and voice player down.
 */
package com.android.gpsnavigation

import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.navigation.ui.OverlayViews
import app.ui.listeners.ActionClickListener
import app.ui.listeners.ExpectedResultConsumer
import app.ui.listeners.ManeuversTransformer
import app.ui.listeners.NavigationActionClickListener
import app.ui.listeners.NavigationMenuClickListener
import app.ui.listeners.OptionClickListener2
import app.ui.listeners.RouteErrorTransformer
import app.ui.listeners.RouteFetchCallback
import app.ui.listeners.StyleExpectedConsumer
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.navigation.base.extensions.applyDefaultNavigationOptions
import com.mapbox.navigation.base.extensions.applyLanguageAndVoiceUnitOptions
import com.mapbox.navigation.base.formatter.DistanceFormatterOptions
import com.mapbox.navigation.base.options.NavigationOptions
import com.mapbox.navigation.core.MapboxNavigation
import com.mapbox.navigation.core.MapboxNavigationProvider
import com.mapbox.navigation.core.directions.session.RoutesObserver
import com.mapbox.navigation.core.formatter.MapboxDistanceFormatter
import com.mapbox.navigation.core.trip.session.RouteProgressObserver
import com.mapbox.navigation.core.trip.session.VoiceInstructionsObserver
import com.mapbox.navigation.ui.maneuver.api.MapboxManeuverApi
import com.mapbox.navigation.ui.maps.camera.NavigationCamera
import com.mapbox.navigation.ui.maps.camera.data.MapboxNavigationViewportDataSource
import com.mapbox.navigation.ui.maps.route.line.api.MapboxRouteLineApi
import com.mapbox.navigation.ui.maps.route.line.api.MapboxRouteLineView
import com.mapbox.navigation.ui.maps.route.line.model.MapboxRouteLineOptions
import com.mapbox.navigation.ui.voice.api.MapboxSpeechApi
import com.mapbox.navigation.ui.voice.api.MapboxVoiceInstructionsPlayer
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import java.util.Locale
import maps.LocationUpdateObserver

/**
 * Turn-by-turn guidance along the route picked in GpsNavigation (arguments source_long/source_lang,
 * destination_long/destination_lat and route, the index of the picked route). The route is asked for again
 * (RouteFetchCallback) and that one is guided: drawn, framed, and matched with each fix of the trip session, the banner
 * showing the next maneuver and the voice announcing it. The camera follows the fixes that TurnByTurnLocationHandler
 * reports.
 */
class TurnByTurnNavigationExperience : Fragment() {
    /**
     * Set in onCreateView, so the views are reachable before onViewCreated builds the navigation
     * objects below.
     */
    lateinit var binding: OverlayViews
    /**
     * These lateinit fields are set only in onViewCreated. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mapboxNavigation: MapboxNavigation
    lateinit var navigationCamera: NavigationCamera
    lateinit var voiceInstructionsPlayer: MapboxVoiceInstructionsPlayer
    private lateinit var viewportDataSource: MapboxNavigationViewportDataSource
    private lateinit var routeLineApi: MapboxRouteLineApi
    private lateinit var maneuverApi: MapboxManeuverApi
    private lateinit var speechApi: MapboxSpeechApi
    var isMuted = false
    var experienceStarted = false
    var hasFirstFix = false

    /** The last fix; each one moves the camera frames. */
    var lastPoint: Point? = null
        set(value) {
            // A null point is stored but leaves the camera frames as they were.
            field = value
            if (value != null) {
                // The point is wrapped in a Location because the viewport source takes Locations.
                // evaluate then recomputes the frames that the NavigationCamera follows.
                viewportDataSource.onLocationChanged(Location("fused").apply { longitude = value.longitude(); latitude = value.latitude() })
                viewportDataSource.evaluate()
            }
        }

    /**
     * Created on first use in onStart, which needs the fragment attached.
     */
    private val locationProvider by lazy { LocationServices.getFusedLocationProviderClient(requireContext()) }
    /**
     * Lazy, so onStart and onStop use the same callback object. removeLocationUpdates only cancels
     * the exact instance that was registered.
     */
    private val locationCallback by lazy { LocationUpdateObserver(requireActivity(), TurnByTurnLocationHandler(this)) }

    /** Draws the route lines into the map's style (StyleExpectedConsumer hands it each result). */
    val routeLineView = lazy { MapboxRouteLineView(MapboxRouteLineOptions.Builder(requireContext()).build()) }
    /**
     * A Lazy object, not a delegate, so callers read it with value. The model is scoped to this
     * fragment.
     */
    val viewModelLazy = lazy { ViewModelProvider(this).get(TurnByTurnViewModel::class.java) }

    /** The routes set on the navigation: the picked one alone is kept, then drawn and framed. */
    private val routesObserver = RoutesObserver { result ->
        val routes = result.navigationRoutes
        // Setting a single route makes this observer run again with that one route, which then
        // takes the drawing branch. For example, with three routes and route=1, routes[1] is kept.
        // An index outside the list falls back to routes[0].
        if (routes.size > 1) mapboxNavigation.setNavigationRoutes(listOf(routes.getOrElse(requireArguments().getInt("route")) { routes[0] }))
        else if (routes.isNotEmpty()) {
            // Draws all routes in the result. By this point that is only the one kept route.
            routeLineApi.setNavigationRoutes(routes, StyleExpectedConsumer(this))
            viewportDataSource.onRouteChanged(routes[0])
            viewportDataSource.evaluate()
        }
    }

    /** Each fix matched on the route: the maneuvers ahead, or the error, go to the banner. */
    private val routeProgressObserver = RouteProgressObserver { progress ->
        val maneuvers = maneuverApi.getManeuvers(progress)
        // Expected.fold calls the first transformer for an error and the second for maneuvers, so
        // exactly one of them runs per progress update.
        maneuvers.fold(RouteErrorTransformer(this), ManeuversTransformer(this, maneuvers))
    }

    /**
     * Speech is generated asynchronously, and the result arrives later at ExpectedResultConsumer,
     * which plays it.
     */
    private val voiceInstructionsObserver = VoiceInstructionsObserver { speechApi.generate(it, ExpectedResultConsumer(this)) }

    /**
     * These accessors let helper classes reach the map, navigation and camera. The last two throw
     * if called before onViewCreated.
     */
    fun getMapView(): MapboxMap = binding.mapView.getMapboxMap()
    fun routeManager() = mapboxNavigation
    fun routeCamera() = navigationCamera

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Cast to ConstraintLayout because that is the layout's root type, and it is returned as
        // this fragment's view.
        val root = inflater.inflate(R.layout.fragment_turn_by_turn_navigation, container, false) as ConstraintLayout
        // Views are passed to OverlayViews by position, so their order must match its constructor.
        binding = OverlayViews(
            root, root.findViewById(R.id.maneuverView), root.findViewById(R.id.mapView),
            root.findViewById(R.id.progressBar), root.findViewById(R.id.recenter), root.findViewById(R.id.routeOverview),
            root.findViewById(R.id.soundButton), root.findViewById(R.id.stop), root.findViewById(R.id.tripProgressCard),
            root.findViewById(R.id.tripProgressView)
        )
        // Returned before any navigation objects exist. They are built in onViewCreated.
        return root
    }

    /**
     * Order matters here. The APIs and viewport are created before the observers are registered,
     * because the observers use them. Observers are registered before startTripSession and
     * requestRoutes, so the first routes and progress reach them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val accessToken = getString(R.string.mapbox_access_token)
        val mapboxMap = binding.mapView.getMapboxMap()
        mapboxMap.loadStyleUri("mapbox://styles/mapbox/streets-v11")
        // A navigation of its own: GpsNavigation ends the one it made when its view goes, which may be after this.
        mapboxNavigation = MapboxNavigationProvider.create(NavigationOptions.Builder(requireContext()).accessToken(accessToken).build())
        viewportDataSource = MapboxNavigationViewportDataSource(mapboxMap)
        navigationCamera = NavigationCamera(mapboxMap, viewportDataSource)
        voiceInstructionsPlayer = MapboxVoiceInstructionsPlayer(requireContext(), accessToken, Locale.getDefault().language)
        speechApi = MapboxSpeechApi(requireContext(), accessToken, Locale.getDefault().language)
        maneuverApi = MapboxManeuverApi(MapboxDistanceFormatter(DistanceFormatterOptions.Builder(requireContext()).build()))
        routeLineApi = MapboxRouteLineApi(MapboxRouteLineOptions.Builder(requireContext()).build())
        mapboxNavigation.registerRoutesObserver(routesObserver)
        mapboxNavigation.registerRouteProgressObserver(routeProgressObserver)
        mapboxNavigation.registerVoiceInstructionsObserver(voiceInstructionsObserver)
        // Starts matching location fixes against the route, which drives routeProgressObserver and
        // voiceInstructionsObserver.
        mapboxNavigation.startTripSession()

        // Each of these four helpers receives this fragment and the value 2.
        binding.soundButton.setOnClickListener(NavigationActionClickListener(this, 2))
        binding.routeOverviewButton.setOnClickListener(NavigationMenuClickListener(this, 2))
        binding.recenterButton.setOnClickListener(OptionClickListener2(this, 2))
        binding.iconView.setOnClickListener(ActionClickListener(this, 2))

        val args = requireArguments()
        // source_lang is used as the latitude. A missing key reads as 0.0.
        val origin = Point.fromLngLat(args.getDouble("source_long"), args.getDouble("source_lang"))
        val destination = Point.fromLngLat(args.getDouble("destination_long"), args.getDouble("destination_lat"))
        val options = RouteOptions.builder().applyDefaultNavigationOptions()
            .applyLanguageAndVoiceUnitOptions(requireContext()).coordinatesList(listOf(origin, destination)).build()
        // The answer goes to RouteFetchCallback. Once routes are set, routesObserver narrows and
        // draws them.
        mapboxNavigation.requestRoutes(options, RouteFetchCallback(this))
    }

    override fun onStart() {
        super.onStart()
        // Asks for fused fixes about every 1000 ms, delivered on the main thread, only while the
        // fragment is started.
        locationProvider.requestLocationUpdates(LocationRequest.Builder(1000L).build(), locationCallback, Looper.getMainLooper())
    }

    override fun onStop() {
        // Removed before super.onStop, so no fix arrives after the fragment stops.
        locationProvider.removeLocationUpdates(locationCallback)
        super.onStop()
    }

    override fun onDestroyView() {
        // Ends this navigation and its trip session. The observers registered in onViewCreated go
        // with it.
        mapboxNavigation.onDestroy()
        // Releases the voice player. It is made again if the view is recreated.
        voiceInstructionsPlayer.shutdown()
        super.onDestroyView()
    }
}
