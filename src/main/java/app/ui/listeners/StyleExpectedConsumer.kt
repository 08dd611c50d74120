/*
 * Draws route line results on the turn-by-turn map as they arrive. If the map view has no style
 * loaded yet, the result, whether success or error, is dropped rather than queued, and nothing is
 * rendered for it.
 */
package app.ui.listeners

import com.android.gpsnavigation.TurnByTurnNavigationExperience
import com.mapbox.bindgen.Expected
import com.mapbox.navigation.ui.base.util.MapboxNavigationConsumer
import com.mapbox.navigation.ui.maps.route.line.model.RouteLineError
import com.mapbox.navigation.ui.maps.route.line.model.RouteSetValue

class StyleExpectedConsumer(val experience: TurnByTurnNavigationExperience) : MapboxNavigationConsumer<Expected<RouteLineError, RouteSetValue>> {
        override fun accept(expected: Expected<RouteLineError, RouteSetValue>) {
            val mapboxStyle = experience.getMapView().getStyle()

            if (mapboxStyle != null) {
                experience.routeLineView.value.renderRouteDrawData(mapboxStyle, expected)
            }
        }
    }
