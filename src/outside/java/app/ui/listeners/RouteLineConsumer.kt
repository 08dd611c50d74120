package app.ui.listeners

import com.android.gpsnavigation.MyRouteFinder
import com.mapbox.bindgen.Expected

/**
 * Each route line result is handed to routeObserver against the current style. The style must be
 * loaded, or the !! throws.
 */
class RouteLineConsumer(private val router: MyRouteFinder) : ah.a_2<Expected<*, *>> {
    override fun accept(value: Expected<*, *>) {
        (router.routeObserver.value as th.a1_2).f(router.mapboxMap.style!!, value)
    }
}
