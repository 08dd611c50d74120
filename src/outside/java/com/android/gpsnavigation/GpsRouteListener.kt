package com.android.gpsnavigation

import android.util.Log
import android.view.View
import android.widget.Toast
import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.plugin.animation.easeTo
import nav.route.c_2
import nav.route.g_2
import nav.route.p_2
import nav.route.q_2
import listeners.GpsRouteLineConsumer
import zc.k2
import java.text.DecimalFormat

class GpsRouteListener(
    private val navigation: GpsNavigation,
    private val origin:  Point,
    private val destination:  Point

) : g_2 {
    /**
     * Route request failed: restores the search controls and hides the overlay.
     */
    override fun a(list: List<p_2>, routeOptions: k2) {

        navigation. binding.searchProgress.visibility = View.GONE
        navigation. binding.findRouteButton.visibility = View.VISIBLE
        navigation. binding.loadingOverlay.visibility = View.GONE
        // The toast appears only when isNetworkAvailable() returns true.
        if (navigation.isNetworkAvailable()) {
            Toast.makeText(
                navigation.requireContext(),
                "Unable To FIne Route Check Internet or enter Desire Location",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Restores the same controls as a failure but shows no message.
     */
    override fun b(routeOptions: k2, routerOrigin: q_2) {
        navigation.binding.searchProgress.visibility = View.GONE
        navigation.binding. findRouteButton.visibility = View.VISIBLE
        navigation.binding. loadingOverlay.visibility = View.GONE
    }

    override fun c(routes: List<c_2>, routerOrigin: q_2) {
        navigation.binding. routeProgress.visibility = View.GONE

        navigation.binding.loadingOverlay.visibility = View.GONE
        Log. d("onRoutesReady", "onRoutesReady: click")


        // Frames origin and destination with 100 px of padding on each side.
        val cameraPosition = navigation.mapboxMap.cameraForCoordinateBounds(
            CoordinateBounds(
                origin, destination, false

            ), EdgeInsets(100.0, 100.0, 100.0, 100.0), null, null
        )

        navigation.mapboxMap.easeTo(
            cameraPosition
        )




        navigation.routes = routes
        // In widget mode "show" the current layout is left untouched.
        if (navigation.widgetMode != "show") {
            navigation. binding.routeDetailsLayout.visibility = View.VISIBLE
            navigation. binding.searchLayout.visibility = View.GONE
            navigation.binding. startNavigationButton.visibility = View.VISIBLE
            navigation.binding. locationInputLayout.visibility = View.GONE
        }
        // routes must not be empty. e is divided by 1000 for the KM label, and "##.#" keeps one
        // decimal, so 12345 shows as "12.3 KM".
        navigation.lastBearing=routes[0].f.e/1000
        val distanceFormatter = DecimalFormat("##.#")
        val konvertedDistance = distanceFormatter.format(navigation. lastBearing)+ " KM"
        navigation. binding.distanceText.text = konvertedDistance
        val timeHere =GpsNavigation. TimeFormatter
        val text = timeHere.formatTime(routes[0].f.f_3.toDouble())
        val riders = "$text Hours"
        navigation.binding. durationText.text = riders
        //duration
        Log. d("Distence", "onRoutesReady: " + routes[0].f)
        // Two routes reveal the alternative button and label, and one hides the button. Any other
        // count leaves both as they were.
        if (routes.size == 2) {
            navigation.binding.alternativeRouteButton.visibility = View.VISIBLE
            navigation.binding. alternativeRouteLabel.visibility = View.VISIBLE
        } else if (routes.size == 1) {
            navigation.binding. alternativeRouteButton.visibility = View.GONE
        }
        // Draws the route line once the UI has been updated.
        navigation.routeLineApi.e(routes,  GpsRouteLineConsumer(navigation))

    }
}
