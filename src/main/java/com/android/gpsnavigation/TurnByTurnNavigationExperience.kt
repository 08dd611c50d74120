package com.android.gpsnavigation

import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.navigation.ui.OverlayViews
import app.ui.listeners.ActionClickListener
import app.ui.listeners.NavigationActionClickListener
import app.ui.listeners.NavigationMenuClickListener
import app.ui.listeners.OptionClickListener2
import app.ui.listeners.StyleExpectedConsumer
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.navigation.base.extensions.applyDefaultNavigationOptions
import com.mapbox.navigation.base.extensions.applyLanguageAndVoiceUnitOptions
import com.mapbox.navigation.base.options.NavigationOptions
import com.mapbox.navigation.base.route.NavigationRoute
import com.mapbox.navigation.base.route.NavigationRouterCallback
import com.mapbox.navigation.base.route.RouterFailure
import com.mapbox.navigation.base.route.RouterOrigin
import com.mapbox.navigation.core.MapboxNavigation
import com.mapbox.navigation.core.MapboxNavigationProvider
import com.mapbox.navigation.ui.maps.camera.NavigationCamera
import com.mapbox.navigation.ui.maps.camera.data.MapboxNavigationViewportDataSource
import com.mapbox.navigation.ui.maps.route.line.api.MapboxRouteLineApi
import com.mapbox.navigation.ui.maps.route.line.api.MapboxRouteLineView
import com.mapbox.navigation.ui.maps.route.line.model.MapboxRouteLineOptions
import com.mapbox.navigation.ui.voice.api.MapboxVoiceInstructionsPlayer
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import java.util.Locale
import maps.LocationUpdateObserver

/**
 * Turn-by-turn guidance along the route picked in GpsNavigation (arguments source_long/source_lang,
 * destination_long/destination_lat and route, the index of the picked route). The route is asked for again,
 * drawn, and the camera follows the location fixes that TurnByTurnLocationHandler reports.
 */
class TurnByTurnNavigationExperience : Fragment() {
    lateinit var binding: OverlayViews
    lateinit var mapboxNavigation: MapboxNavigation
    lateinit var navigationCamera: NavigationCamera
    lateinit var voiceInstructionsPlayer: MapboxVoiceInstructionsPlayer
    private lateinit var viewportDataSource: MapboxNavigationViewportDataSource
    var isMuted = false
    var experienceStarted = false
    var hasFirstFix = false

    /** The last fix; each one moves the camera frames. */
    var lastPoint: Point? = null
        set(value) {
            field = value
            if (value != null) {
                viewportDataSource.onLocationChanged(Location("fused").apply { longitude = value.longitude(); latitude = value.latitude() })
                viewportDataSource.evaluate()
            }
        }

    private val locationProvider by lazy { LocationServices.getFusedLocationProviderClient(requireContext()) }
    private val locationCallback by lazy { LocationUpdateObserver(requireActivity(), TurnByTurnLocationHandler(this)) }

    /** Draws the route lines into the map's style (StyleExpectedConsumer hands it each result). */
    val routeLineView = lazy { MapboxRouteLineView(MapboxRouteLineOptions.Builder(requireContext()).build()) }
    val viewModelLazy = lazy { ViewModelProvider(this).get(TurnByTurnViewModel::class.java) }

    fun getMapView(): MapboxMap = binding.mapView.getMapboxMap()
    fun routeManager() = mapboxNavigation
    fun routeCamera() = navigationCamera

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_turn_by_turn_navigation, container, false) as ConstraintLayout
        binding = OverlayViews(
            root, root.findViewById(R.id.maneuverView), root.findViewById(R.id.mapView),
            root.findViewById(R.id.progressBar), root.findViewById(R.id.recenter), root.findViewById(R.id.routeOverview),
            root.findViewById(R.id.soundButton), root.findViewById(R.id.stop), root.findViewById(R.id.tripProgressCard),
            root.findViewById(R.id.tripProgressView)
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val accessToken = getString(R.string.mapbox_access_token)
        val mapboxMap = binding.mapView.getMapboxMap()
        mapboxMap.loadStyleUri("mapbox://styles/mapbox/streets-v11")
        // A navigation of its own: GpsNavigation ends the one it made when its view goes, which may be after this.
        mapboxNavigation = MapboxNavigationProvider.create(NavigationOptions.Builder(requireContext()).accessToken(accessToken).build())
        viewportDataSource = MapboxNavigationViewportDataSource(mapboxMap)
        navigationCamera = NavigationCamera(mapboxMap, viewportDataSource)
        voiceInstructionsPlayer = MapboxVoiceInstructionsPlayer(requireContext(), accessToken, Locale.getDefault().language)
        val routeLineOptions = MapboxRouteLineOptions.Builder(requireContext()).build()
        val routeLineApi = MapboxRouteLineApi(routeLineOptions)

        binding.soundButton.setOnClickListener(NavigationActionClickListener(this, 2))
        binding.routeOverviewButton.setOnClickListener(NavigationMenuClickListener(this, 2))
        binding.recenterButton.setOnClickListener(OptionClickListener2(this, 2))
        binding.iconView.setOnClickListener(ActionClickListener(this, 2))

        val args = requireArguments()
        val origin = Point.fromLngLat(args.getDouble("source_long"), args.getDouble("source_lang"))
        val destination = Point.fromLngLat(args.getDouble("destination_long"), args.getDouble("destination_lat"))
        val options = RouteOptions.builder().applyDefaultNavigationOptions()
            .applyLanguageAndVoiceUnitOptions(requireContext()).coordinatesList(listOf(origin, destination)).build()
        mapboxNavigation.requestRoutes(options, object : NavigationRouterCallback {
            override fun onRoutesReady(routes: List<NavigationRoute>, routerOrigin: RouterOrigin) {
                if (!isAdded) return
                binding.progressBar.visibility = View.GONE
                val route = routes.getOrElse(args.getInt("route")) { routes[0] }
                mapboxNavigation.setNavigationRoutes(listOf(route))
                routeLineApi.setNavigationRoutes(listOf(route), StyleExpectedConsumer(this@TurnByTurnNavigationExperience))
                binding.soundButton.visibility = View.VISIBLE
                binding.routeOverviewButton.visibility = View.VISIBLE
                binding.cardView.visibility = View.VISIBLE
                viewportDataSource.onRouteChanged(route)
                viewportDataSource.evaluate()
                // Until the first fix the whole route is shown; the fix then switches to following.
                if (!experienceStarted) navigationCamera.requestNavigationCameraToOverview()
            }

            override fun onFailure(reasons: List<RouterFailure>, routeOptions: RouteOptions) {
                binding.progressBar.visibility = View.GONE
                if (isAdded) Toast.makeText(requireContext(), "Error fetch Route", Toast.LENGTH_SHORT).show()
            }

            override fun onCanceled(routeOptions: RouteOptions, routerOrigin: RouterOrigin) {
                binding.progressBar.visibility = View.GONE
            }
        })
    }

    override fun onStart() {
        super.onStart()
        locationProvider.requestLocationUpdates(LocationRequest.Builder(1000L).build(), locationCallback, Looper.getMainLooper())
    }

    override fun onStop() {
        locationProvider.removeLocationUpdates(locationCallback)
        super.onStop()
    }
}
