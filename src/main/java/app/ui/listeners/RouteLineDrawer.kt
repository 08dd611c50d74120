package app.ui.listeners

import android.util.Log
import android.view.View
import com.android.gpsnavigation.MyRouteFinder
import com.android.gpsnavigation.MyRouteListener
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.navigation.base.extensions.applyDefaultNavigationOptions
import com.mapbox.navigation.base.extensions.applyLanguageAndVoiceUnitOptions

class RouteLineDrawer(
    val finder: MyRouteFinder
) : Function1<Boolean, Unit> {

    /**
     * p1 is not read. Every call tears down route and trip state and requests a fresh route, even
     * if one is already in progress.
     */
    override fun invoke(p1: Boolean) {
        // 1. Reset the current route state
        finder.routeObserver.value.cancel()

        // 2. Reset the trip session and the route engine
        finder.tripSession.value.cancel()
        // The same holder is reset here and asked for the route below, so the request goes to the
        // engine that was just cleared.
        val routeEngine = finder.routeEngine
        routeEngine.resetTripSession()

        // 3. Show progress bar, hide cancel button
        finder.binding.cancelButton.visibility = View.GONE
        // Nothing in this method hides the progress bar again or restores the cancel button.
        finder.binding.progressBar.visibility = View.VISIBLE

        // 4. Grab start & end points
        val origin = finder.currentLocation
        val destination = finder.destinationPoint

        Log.d("drawRouteLine", "drawRouteLine: Clickk")

        // 5. Build the route options (driving-traffic profile, annotations, coordinates)
        val routeOptionsBuilder = RouteOptions.builder()
        routeOptionsBuilder.applyDefaultNavigationOptions()
        routeOptionsBuilder.applyLanguageAndVoiceUnitOptions(finder.requireContext())
        routeOptionsBuilder.profile("driving-traffic")

        // Annotations: "congestion_numeric" and "distance"
        routeOptionsBuilder.annotationsList(listOf("congestion_numeric", "distance"))

        // Coordinates: origin, then destination
        routeOptionsBuilder.coordinatesList(listOf(origin, destination))

        // Finalize the route options
        val routeOptions = routeOptionsBuilder.build()

        // 6. Request a new route
        val routeListener = MyRouteListener(
            finder,
            origin,
            destination
        )
        routeEngine.requestRoutes(
            routeOptions,
            routeListener
        )
    }
}
