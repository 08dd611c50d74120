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
import app.ui.listeners.RouteLineConsumer
import zc.k2
import java.text.DecimalFormat

class MyRouteListener(
    private val finder: MyRouteFinder,
    private val origin:  Point,
    private val destination:  Point

) : g_2 {
    /**
     * Failure: restores the search controls and always shows an error toast.
     */
    override fun a(list: List<p_2>, routeOptions: k2) {
        finder.binding.searchProgress.visibility = View.GONE
        finder.binding.findRouteButton.visibility = View.VISIBLE
        Toast.makeText(
            finder.requireContext(),
            "Error find Route Check Internet Connection Try Again", Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Cancel only shows a toast; the progress and button visibility stay unchanged.
     */
    override fun b(routeOptions: k2, routerOrigin: q_2) {
        Toast.makeText(finder.requireContext(), "route Canceled", Toast.LENGTH_SHORT).show()
    }

    /**
     * Unlike GpsRouteListener, this always switches to the route details layout.
     */
    override fun c(routes: List<c_2>, routerOrigin: q_2) {
        Log. d("onRoutesReady", "onRoutesReady: click")

        finder.binding. routeDetailsLayout.visibility = View.VISIBLE
        finder.binding.searchLayout.visibility = View.GONE
        finder.binding. startNavigationButton.visibility = View.VISIBLE
        finder.binding. locationInputLayout.visibility = View.GONE

        finder.binding.loadingOverlay.visibility = View.GONE

        finder.routeList = routes
        // routes must not be empty. The KM value comes from e / 1000 and is stored in zoomLevel,
        // so 8000 displays as "8 KM".
        finder.zoomLevel = routes[0].f.e/1000
        val distanceFormatter = DecimalFormat("##.#")
        val konvertedDistance =distanceFormatter.format(finder.zoomLevel)+ " KM"
        finder.binding.distanceText.text = konvertedDistance

        // duration
        val timeHere = GpsNavigation.TimeFormatter
        val text = timeHere.formatTime(routes[0].f.f_3.toDouble())
        val riders = "$text Hours"
        finder.binding. durationText.text = riders
        Log. d("Distence", "onRoutesReady: " + routes[0].f)

        // Counts other than 1 or 2 leave the alternative controls unchanged.
        if (routes.size == 2) {
            finder.binding.alternativeRouteButton.visibility = View.VISIBLE
            finder.binding.alternativeRouteLabel.visibility = View.VISIBLE
        } else if (routes.size == 1) {
            finder.binding.alternativeRouteButton.visibility = View.GONE
        }
        // The route line is drawn before the camera moves.
        finder.tripSession.value.e(routes,  RouteLineConsumer(finder))

        // The camera is eased last to fit both endpoints with 100 px padding.
        val cameraPosition = finder.mapboxMap.cameraForCoordinateBounds(
            CoordinateBounds(
               origin, destination, false

            ), EdgeInsets(100.0, 100.0, 100.0, 100.0), null, null
        )
        finder.mapboxMap.easeTo(
            cameraPosition
        )

    }
}
