/*
 * Stand-in for the Mapbox Navigation SDK (com.mapbox.navigation.core.MapboxNavigation, MapboxNavigationProvider):
 * routes are computed from the request's points, not fetched. Each route is a chain of great-circle legs through a
 * few points (the alternatives bend sideways), its duration the length at a plain speed per profile. Results are
 * delivered on the main thread; with no network connection a request fails.
 */
package com.mapbox.navigation.core

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils
import com.mapbox.navigation.base.options.NavigationOptions
import com.mapbox.navigation.base.route.NavigationRoute
import com.mapbox.navigation.base.route.NavigationRouterCallback
import com.mapbox.navigation.base.route.RouterFailure
import com.mapbox.navigation.base.route.RouterOrigin
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement

class MapboxNavigation internal constructor(val navigationOptions: NavigationOptions) {
    private val handler = Handler(Looper.getMainLooper())
    private var nextRequestId = 1L
    private var destroyed = false
    private var navigationRoutes: List<NavigationRoute> = emptyList()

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
    fun setNavigationRoutes(routes: List<NavigationRoute>) { navigationRoutes = routes }

    fun getNavigationRoutes(): List<NavigationRoute> = navigationRoutes

    /** Drops the trip's progress; the stand-in keeps no location matching, so only the guidance is stopped. */
    fun resetTripSession() { navigationRoutes = emptyList() }

    fun onDestroy() {
        destroyed = true
        handler.removeCallbacksAndMessages(null)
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
            val line = ArrayList<Point>()
            for (leg in 0 until points.size - 1) {
                val a = points[leg]; val b = points[leg + 1]
                for (step in 0..4) {
                    if (leg > 0 && step == 0) continue
                    val t = step / 4.0
                    val offset = bend * 4 * t * (1 - t)
                    line.add(Point.fromLngLat(
                        a.longitude() + (b.longitude() - a.longitude()) * t - (b.latitude() - a.latitude()) * offset,
                        a.latitude() + (b.latitude() - a.latitude()) * t + (b.longitude() - a.longitude()) * offset))
                }
            }
            var distance = 0.0
            for (i in 0 until line.size - 1) distance += TurfMeasurement.distance(line[i], line[i + 1], TurfConstants.UNIT_METERS)
            NavigationRoute(DirectionsRoute(distance, distance / metresPerSecond, PolylineUtils.encode(line, 6), index.toString(), options), options)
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
