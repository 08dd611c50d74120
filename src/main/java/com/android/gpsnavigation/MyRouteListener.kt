/*
 * Receives route results requested by MyRouteFinder and drives that screen's views. Failure hides
 * the progress bar and shows the cancel button with a toast, while cancel shows only a toast.
 * Success swaps the left and footer layouts for the right layout and stores the routes with index
 * 0 selected. It shows the first route's distance and duration, passes the routes to the trip
 * session with a RouteLineConsumer, then fits the camera to origin and destination.
 */
package com.android.gpsnavigation

import android.util.Log
import android.view.View
import android.widget.Toast
import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.navigation.base.route.NavigationRoute
import com.mapbox.navigation.base.route.NavigationRouterCallback
import com.mapbox.navigation.base.route.RouterFailure
import com.mapbox.navigation.base.route.RouterOrigin
import app.ui.listeners.RouteLineConsumer
import java.text.DecimalFormat

class MyRouteListener(
    private val finder: MyRouteFinder,
    private val origin:  Point,
    private val destination:  Point

) : NavigationRouterCallback {
    override fun onFailure(list: List<RouterFailure>, routeOptions: RouteOptions) {
        finder.binding.progressBar.visibility = View.GONE
        finder.binding.cancelButton.visibility = View.VISIBLE
        Toast.makeText(
            finder.requireContext(),
            "Error find Route Check Internet Connection Try Again", Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Cancel leaves the progress bar and layouts as they are and only informs the user.
     */
    override fun onCanceled(routeOptions: RouteOptions, routerOrigin: RouterOrigin) {
        Toast.makeText(finder.requireContext(), "route Canceled", Toast.LENGTH_SHORT).show()
    }

    override fun onRoutesReady(routes: List<NavigationRoute>, routerOrigin: RouterOrigin) {
        Log. d("onRoutesReady", "onRoutesReady: click")

        finder.binding.rightLayout.visibility = View.VISIBLE
        finder.binding.footerLayout.visibility = View.GONE
        finder.binding.animationView.visibility = View.VISIBLE
        finder.binding.leftLayout.visibility = View.GONE

        finder.binding.progressBar.visibility = View.GONE

        finder.routeList = routes
        // The first route is the one shown, so it is the picked one until a route tab is tapped.
        finder.selectedRouteIndex = 0
        // Metres divided by 1000 give kilometres: 15600 m becomes 15.6 and shows as "15.6 KM",
        // while 3000 m shows as "3 KM".
        finder.zoomLevel = routes[0].directionsRoute.distance()/1000
        val distanceFormatter = DecimalFormat("##.#")
        val konvertedDistance =distanceFormatter.format(finder.zoomLevel)+ " KM"
        finder.binding.arrivalText.text = konvertedDistance

        // duration
        val timeHere = GpsNavigation.TimeFormatter
        val text = timeHere.formatTime(routes[0].directionsRoute.duration())
        val riders = "$text Hours"
        finder.binding. durationText.text = riders
        Log. d("Distence", "onRoutesReady: " + routes[0].directionsRoute)

        // Two routes show both trip texts, and a single route hides only the detail text; other
        // counts change nothing.
        if (routes.size == 2) {
            finder.binding.tripDetailText.visibility = View.VISIBLE
            finder.binding.tripNameText.visibility = View.VISIBLE
        } else if (routes.size == 1) {
            finder.binding.tripDetailText.visibility = View.GONE
        }
        finder.tripSession.value.setNavigationRoutes(routes,  RouteLineConsumer(finder))

        // The camera is fitted after the routes are handed over, framing origin and destination
        // with 100 of padding on each side and no bearing or pitch given.
        val cameraPosition = finder.getMapboxMap().cameraForCoordinateBounds(
            CoordinateBounds(
               origin, destination, false

            ), EdgeInsets(100.0, 100.0, 100.0, 100.0), null, null
        )
        finder.getMapboxMap().easeTo(
            cameraPosition
        )

    }
}
