/*
 * Receives the outcome of a route request for GpsNavigation and updates that screen's views and
 * route state. Every outcome hides the summary progress and the progress bar. Failure and cancel
 * also bring back the footer text. Success fits the camera to origin and destination and stores
 * the routes on navigation. It then fills the distance and arrival texts from the first route and
 * hands all routes to the route line API with a GpsRouteLineConsumer.
 */
package com.android.gpsnavigation

import android.util.Log
import android.view.View
import android.widget.Toast
import com.android.gpsnavigation.activities.MainActivity
import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.navigation.base.route.NavigationRoute
import com.mapbox.navigation.base.route.NavigationRouterCallback
import com.mapbox.navigation.base.route.RouterFailure
import com.mapbox.navigation.base.route.RouterOrigin
import listeners.GpsRouteLineConsumer
import java.text.DecimalFormat

class GpsRouteListener(
    private val navigation: GpsNavigation,
    private val origin:  Point,
    private val destination:  Point

) : NavigationRouterCallback {
    override fun onFailure(list: List<RouterFailure>, routeOptions: RouteOptions) {

        navigation. binding.summaryProgress.visibility = View.GONE
        navigation. binding.footerText.visibility = View.VISIBLE
        navigation. binding.progressBar.visibility = View.GONE
        // The toast appears only when a network connection is reported; without one, the footer is
        // restored with no message.
        if (MainActivity.isNetworkConnected(navigation.requireContext())) {
            Toast.makeText(
                navigation.requireContext(),
                "Unable To FIne Route Check Internet or enter Desire Location",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onCanceled(routeOptions: RouteOptions, routerOrigin: RouterOrigin) {
        navigation.binding.summaryProgress.visibility = View.GONE
        navigation.binding.footerText.visibility = View.VISIBLE
        navigation.binding.progressBar.visibility = View.GONE
    }

    override fun onRoutesReady(routes: List<NavigationRoute>, routerOrigin: RouterOrigin) {
        navigation.binding.summaryProgress.visibility = View.GONE

        navigation.binding.progressBar.visibility = View.GONE
        Log. d("onRoutesReady", "onRoutesReady: click")


        // Frames the rectangle spanned by origin and destination with 100 of padding on each side;
        // the two nulls leave bearing and pitch unset.
        val cameraPosition = navigation.getMapboxMap().cameraForCoordinateBounds(
            CoordinateBounds(
                origin, destination, false

            ), EdgeInsets(100.0, 100.0, 100.0, 100.0), null, null
        )

        navigation.getMapboxMap().easeTo(
            cameraPosition
        )




        navigation.routes = routes
        // The actions layout and animation replace the right layout and top container unless
        // widgetMode is exactly "show".
        if (navigation.widgetMode != "show") {
            navigation. binding.actionsLayout.visibility = View.VISIBLE
            navigation. binding.rightLayout.visibility = View.GONE
            navigation.binding.animationView.visibility = View.VISIBLE
            navigation.binding.topContainer.visibility = View.GONE
        }
        // Directions distances are in metres, so dividing by 1000 gives kilometres. For 12345 m
        // this stores 12.345, which "##.#" shows as "12.3 KM"; 3000 m gives "3 KM" because the
        // optional decimal is dropped.
        navigation.lastBearing=routes[0].directionsRoute.distance()/1000
        val distanceFormatter = DecimalFormat("##.#")
        val konvertedDistance = distanceFormatter.format(navigation. lastBearing)+ " KM"
        navigation. binding.distanceText.text = konvertedDistance
        val timeHere =GpsNavigation. TimeFormatter
        val text = timeHere.formatTime(routes[0].directionsRoute.duration())
        val riders = "$text Hours"
        navigation.binding.arrivalText.text = riders
        //duration
        Log. d("Distence", "onRoutesReady: " + routes[0].directionsRoute)
        // Two routes reveal both summary texts, and one route hides only the subtitle. Any other
        // count leaves their visibility as it was.
        if (routes.size == 2) {
            navigation.binding.summarySubtitle.visibility = View.VISIBLE
            navigation.binding.summaryTitle.visibility = View.VISIBLE
        } else if (routes.size == 1) {
            navigation.binding.summarySubtitle.visibility = View.GONE
        }
        navigation.routeLineApi.setNavigationRoutes(routes,  GpsRouteLineConsumer(navigation))

    }
}
