/*
 * Stand-in for the Mapbox Navigation SDK viewport data source
 * (com.mapbox.navigation.ui.maps.camera.data.MapboxNavigationViewportDataSource, ViewportData): from the last location
 * and the route it makes the following camera (at the location, along its bearing) and the overview camera (the
 * whole route with the location); evaluate() hands them to the navigation camera.
 */
package com.mapbox.navigation.ui.maps.camera.data

import android.location.Location
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapboxMap
import com.mapbox.navigation.base.route.NavigationRoute

class ViewportData(val cameraForFollowing: CameraOptions, val cameraForOverview: CameraOptions)

class MapboxNavigationViewportDataSource(private val mapboxMap: MapboxMap) {
    private var location: Location? = null
    private var routePoints: List<Point> = emptyList()
    private val observers = ArrayList<(ViewportData) -> Unit>()

    fun onLocationChanged(location: Location) { this.location = location }

    fun onRouteChanged(route: NavigationRoute) {
        routePoints = LineString.fromPolyline(route.directionsRoute.geometry(), 6).coordinates()
    }

    fun evaluate() {
        val data = getViewportData()
        observers.forEach { it(data) }
    }

    fun getViewportData(): ViewportData {
        val here = location?.let { Point.fromLngLat(it.longitude, it.latitude) }
        val center = here ?: routePoints.firstOrNull() ?: mapboxMap.cameraState.center
        val following = CameraOptions.Builder().center(center).zoom(16.35).bearing(location?.bearing?.toDouble() ?: 0.0)
            .pitch(45.0).build()
        val points = routePoints + listOfNotNull(here)
        val overview = if (points.isEmpty()) following else mapboxMap.cameraForCoordinateBounds(
            CoordinateBounds(
                Point.fromLngLat(points.minOf { it.longitude() }, points.minOf { it.latitude() }),
                Point.fromLngLat(points.maxOf { it.longitude() }, points.maxOf { it.latitude() }), false
            ),
            EdgeInsets(100.0, 100.0, 100.0, 100.0), 0.0, 0.0
        )
        return ViewportData(following, overview)
    }

    internal fun registerUpdateObserver(observer: (ViewportData) -> Unit) { observers.add(observer) }
}
