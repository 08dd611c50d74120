package app.ui.listeners

import android.util.Log
import android.view.View
import com.android.gpsnavigation.MyRouteFinder
import com.android.gpsnavigation.MyRouteListener
import zc.k2

class RouteLineDrawer(
    val finder: MyRouteFinder
) : Function1<Boolean, Unit> {

    /**
     * p1 is not read. Every call tears down route and trip state and requests a fresh route, even
     * if one is already in progress.
     */
    override fun invoke(p1: Boolean) {
        // 1. Reset the current route state
        e7.a_2.d(finder.routeObserver.value.c.a)

        // 2. Reset the trip session and the route engine
        finder.tripSession.value.c()
        // The same holder is reset here and asked for the route below, so the request goes to the
        // engine that was just cleared.
        val routeEngine = finder.routeEngine
        routeEngine.value.f()

        // 3. Show progress bar, hide cancel button
        finder.binding.cancelButton.visibility = View.GONE
        // Nothing in this method hides the progress bar again or restores the cancel button.
        finder.binding.progressBar.visibility = View.VISIBLE

        // 4. Grab start & end points
        val origin = finder.source
        val destination = finder.destination

        Log.d("drawRouteLine", "drawRouteLine: Clickk")

        // 5. Build the route options (driving-traffic profile, annotations, coordinates)
        val routeOptionsBuilder = k2.n()
        al.h0_2.k(routeOptionsBuilder)
        al.h0_2.l(routeOptionsBuilder, finder.requireContext())
        routeOptionsBuilder.e("driving-traffic")

        // Annotations: "congestion_numeric" and "distance"
        val annotations = androidx.activity.r.G(arrayOf("congestion_numeric", "distance"))
        routeOptionsBuilder.a(annotations)

        // Build coordinate list and convert to String
        val coordinateList = androidx.activity.r.G(arrayOf(origin, destination))
        val coordinateString = af.h_2.o(coordinateList)
        // On a null conversion the builder keeps whatever coordinates it already held.
        if (coordinateString != null) {
            routeOptionsBuilder.e = coordinateString
        }

        // Finalize the route options
        val routeOptions = routeOptionsBuilder.d()

        // 6. Request a new route
        val routeListener = MyRouteListener(
            finder,
            origin,
            destination
        )
        routeEngine.value.h(
            routeOptions,
            routeListener
        )
    }
}
