/*
 * Forwards each route line result, whether an error or a route set, to renderRouteDrawData on the
 * finder's routeObserver value, together with the map's current style.
 */
package app.ui.listeners

import com.android.gpsnavigation.MyRouteFinder
import com.mapbox.bindgen.Expected
import com.mapbox.navigation.ui.base.util.MapboxNavigationConsumer
import com.mapbox.navigation.ui.maps.route.line.model.RouteLineError
import com.mapbox.navigation.ui.maps.route.line.model.RouteSetValue

class RouteLineConsumer(private val router: MyRouteFinder) : MapboxNavigationConsumer<Expected<RouteLineError, RouteSetValue>> {
    override fun accept(value: Expected<RouteLineError, RouteSetValue>) {
        // getStyle()!! requires the style to be loaded by the time results arrive, otherwise it
        // throws.
        router.routeObserver.value.renderRouteDrawData(router.getMapboxMap().getStyle()!!, value)
    }
}
