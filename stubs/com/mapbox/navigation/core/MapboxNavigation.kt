/*
 * Stand-in for the Mapbox Navigation SDK (com.mapbox.navigation.core.MapboxNavigation, MapboxNavigationProvider):
 * routes are computed from the request's points, not fetched. Each route is a chain of great-circle legs through a
 * few points (the alternatives bend sideways), its duration the length at a plain speed per profile; each leg's steps
 * begin at its departure, at each bend of 10 degrees or more and at its arrival. Results are delivered on the main
 * thread; with no network connection a request fails. The trip session takes the device's fixes (Android's location
 * service, through the fused client) and matches each on the primary route: its progress goes to the progress
 * observers, and a step newly begun has the maneuver that ends it announced to the voice observers.
 */
package com.mapbox.navigation.core

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.LegStep
import com.mapbox.api.directions.v5.models.RouteLeg
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.api.directions.v5.models.StepManeuver
import com.mapbox.api.directions.v5.models.VoiceInstructions
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils
import com.mapbox.navigation.base.options.NavigationOptions
import com.mapbox.navigation.base.route.NavigationRoute
import com.mapbox.navigation.base.route.NavigationRouterCallback
import com.mapbox.navigation.base.route.RouterFailure
import com.mapbox.navigation.base.route.RouterOrigin
import com.mapbox.navigation.base.trip.model.RouteLegProgress
import com.mapbox.navigation.base.trip.model.RouteProgress
import com.mapbox.navigation.base.trip.model.RouteStepProgress
import com.mapbox.navigation.core.directions.session.RoutesObserver
import com.mapbox.navigation.core.directions.session.RoutesUpdatedResult
import com.mapbox.navigation.core.trip.session.RouteProgressObserver
import com.mapbox.navigation.core.trip.session.VoiceInstructionsObserver
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfMisc
import kotlin.math.abs

class MapboxNavigation internal constructor(val navigationOptions: NavigationOptions) {
    private val handler = Handler(Looper.getMainLooper())
    private var nextRequestId = 1L
    private var destroyed = false
    private var navigationRoutes: List<NavigationRoute> = emptyList()
    private val routesObservers = ArrayList<RoutesObserver>()
    private val progressObservers = ArrayList<RouteProgressObserver>()
    private val voiceObservers = ArrayList<VoiceInstructionsObserver>()
    private val locations by lazy { LocationServices.getFusedLocationProviderClient(navigationOptions.applicationContext) }
    private var announcedStep: LegStep? = null
    private val tripSession = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            val route = navigationRoutes.firstOrNull() ?: return
            val fix = result.locations.lastOrNull() ?: return
            val progress = progressOf(route, Point.fromLngLat(fix.longitude, fix.latitude))
            progressObservers.toList().forEach { it.onRouteProgressChanged(progress) }
            val leg = progress.currentLegProgress!!
            val steps = leg.routeLeg!!.steps()!!
            val index = leg.currentStepProgress!!.stepIndex
            if (announcedStep !== steps[index]) {
                announcedStep = steps[index]
                val next = VoiceInstructions(steps[minOf(index + 1, steps.lastIndex)].maneuver().instruction())
                voiceObservers.toList().forEach { it.onNewVoiceInstructions(next) }
            }
        }
    }

    fun requestRoutes(routeOptions: RouteOptions, callback: NavigationRouterCallback): Long {
        val id = nextRequestId++
        handler.post {
            if (destroyed) callback.onCanceled(routeOptions, RouterOrigin.Offboard)
            else {
                val points = routeOptions.coordinatesList()
                val network = (navigationOptions.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                if (network?.isConnected != true) callback.onFailure(listOf(RouterFailure(null, RouterOrigin.Offboard, "No network connection")), routeOptions)
                else if (points.size < 2) callback.onFailure(listOf(RouterFailure(null, RouterOrigin.Offboard, "At least two coordinates are needed")), routeOptions)
                else callback.onRoutesReady(computeRoutes(routeOptions, points), RouterOrigin.Offboard)
            }
        }
        return id
    }

    /** The routes being navigated (the first is the primary one); an empty list stops the guidance. */
    fun setNavigationRoutes(routes: List<NavigationRoute>) {
        navigationRoutes = routes
        announcedStep = null
        routesObservers.toList().forEach { it.onRoutesChanged(RoutesUpdatedResult(routes)) }
    }

    fun getNavigationRoutes(): List<NavigationRoute> = navigationRoutes

    /** Drops the trip's progress; the stand-in keeps no location matching, so only the guidance is stopped. */
    fun resetTripSession() { navigationRoutes = emptyList() }

    fun registerRoutesObserver(observer: RoutesObserver) { routesObservers.add(observer) }

    fun registerRouteProgressObserver(observer: RouteProgressObserver) { progressObservers.add(observer) }

    fun registerVoiceInstructionsObserver(observer: VoiceInstructionsObserver) { voiceObservers.add(observer) }

    fun startTripSession() {
        locations.requestLocationUpdates(LocationRequest.Builder(1000L).build(), tripSession, Looper.getMainLooper())
    }

    fun stopTripSession() = locations.removeLocationUpdates(tripSession)

    fun onDestroy() {
        destroyed = true
        handler.removeCallbacksAndMessages(null)
        stopTripSession()
        routesObservers.clear()
        progressObservers.clear()
        voiceObservers.clear()
    }

    /** The fix snapped to the nearest point of the route's line; the step under way is the last one begun there. */
    private fun progressOf(route: NavigationRoute, fix: Point): RouteProgress {
        val line = LineString.fromPolyline(route.directionsRoute.geometry(), 6).coordinates()
        val nearest = TurfMisc.nearestPointOnLine(fix, line, TurfConstants.UNIT_METERS)
        val index = nearest.getNumberProperty("index").toInt()
        var along = TurfMeasurement.length(line.subList(0, index + 1), TurfConstants.UNIT_METERS) +
            TurfMeasurement.distance(line[index], nearest.geometry() as Point, TurfConstants.UNIT_METERS)
        val legs = route.directionsRoute.legs()
        for ((legIndex, leg) in legs.withIndex()) {
            val steps = leg.steps()!!
            for ((stepIndex, step) in steps.withIndex()) {
                if (along < step.distance() || (legIndex == legs.lastIndex && stepIndex == steps.lastIndex)) {
                    val left = maxOf(step.distance() - along, 0.0).toFloat()
                    return RouteProgress(route, RouteLegProgress(leg, RouteStepProgress(stepIndex, left)))
                }
                along -= step.distance()
            }
        }
        return RouteProgress(route, null)
    }

    /** A leg's steps from its line: the departure, a turn where the line bends by 10 degrees or more, the arrival. */
    private fun legOf(line: List<Point>): RouteLeg {
        val compass = listOf("north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest")
        val starts = arrayListOf(0)
        val instructions = arrayListOf("Head " + compass[((TurfMeasurement.bearing(line[0], line[1]) + 382.5) % 360 / 45).toInt()])
        for (i in 1 until line.size - 1) {
            val turn = (TurfMeasurement.bearing(line[i], line[i + 1]) - TurfMeasurement.bearing(line[i - 1], line[i]) + 540) % 360 - 180
            if (abs(turn) >= 10) {
                starts.add(i)
                instructions.add((if (abs(turn) < 45) "Bear " else "Turn ") + if (turn > 0) "right" else "left")
            }
        }
        starts.add(line.size - 1)
        instructions.add("Arrive at your destination")
        return RouteLeg(starts.indices.map { s ->
            val end = starts.getOrElse(s + 1) { starts[s] }
            LegStep(null, TurfMeasurement.length(line.subList(starts[s], end + 1), TurfConstants.UNIT_METERS), StepManeuver(instructions[s]))
        })
    }

    private fun computeRoutes(options: RouteOptions, points: List<Point>): List<NavigationRoute> {
        val metresPerSecond = when (options.profile()) {
            "walking" -> 5.0
            "cycling" -> 15.0
            "driving" -> 50.0
            else -> 40.0
        } / 3.6
        val count = if (options.alternatives() == true) 3 else 1
        return (0 until count).map { index ->
            // Route 0 goes straight through the points; alternative i bends each leg sideways by a tenth of its length.
            val bend = listOf(0.0, 0.1, -0.1)[index]
            val legs = (0 until points.size - 1).map { leg ->
                val a = points[leg]; val b = points[leg + 1]
                (0..4).map { step ->
                    val t = step / 4.0
                    val offset = bend * 4 * t * (1 - t)
                    Point.fromLngLat(
                        a.longitude() + (b.longitude() - a.longitude()) * t - (b.latitude() - a.latitude()) * offset,
                        a.latitude() + (b.latitude() - a.latitude()) * t + (b.longitude() - a.longitude()) * offset)
                }
            }
            val line = legs.flatMapIndexed { leg, legLine -> if (leg > 0) legLine.drop(1) else legLine }
            val distance = TurfMeasurement.length(line, TurfConstants.UNIT_METERS)
            NavigationRoute(DirectionsRoute(distance, distance / metresPerSecond, PolylineUtils.encode(line, 6), index.toString(), options, legs.map(::legOf)), options)
        }
    }
}

object MapboxNavigationProvider {
    private var instance: MapboxNavigation? = null

    @JvmStatic
    fun create(navigationOptions: NavigationOptions): MapboxNavigation {
        instance?.onDestroy()
        return MapboxNavigation(navigationOptions).also { instance = it }
    }

    @JvmStatic
    fun isCreated(): Boolean = instance != null

    @JvmStatic
    fun retrieve(): MapboxNavigation = instance ?: throw IllegalStateException("MapboxNavigation is not created")
}
