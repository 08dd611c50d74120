package listeners

import com.android.gpsnavigation.GpsNavigation
import com.mapbox.bindgen.Expected
import com.mapbox.navigation.ui.base.util.MapboxNavigationConsumer
import com.mapbox.navigation.ui.maps.route.line.model.RouteLineError
import com.mapbox.navigation.ui.maps.route.line.model.RouteSetValue

/**
 * Hands each route line result to the navigation screen's route line view against the current
 * style. The style must be loaded, or the !! throws.
 */
class GpsRouteLineConsumer(private val navigation: GpsNavigation) :
    MapboxNavigationConsumer<Expected<RouteLineError, RouteSetValue>> {
    override fun accept(value: Expected<RouteLineError, RouteSetValue>) {
        navigation.routeResult.renderRouteDrawData(navigation.getMapboxMap().getStyle()!!, value)
    }
}
