package app.ui.listeners

import com.android.gpsnavigation.TurnByTurnNavigationExperience
import com.mapbox.bindgen.Expected

class StyleExpectedConsumer(val experience: TurnByTurnNavigationExperience) : ah.a_2<Expected<*, *>> {
        override fun accept(expected: Expected<*, *>) {
            val mapboxStyle = experience.getMapView().getStyle()

            // getStyle() is null until a style has loaded. In that case this update is dropped,
            // not queued.
            if (mapboxStyle != null) {
                experience.routeLineView.value.f(mapboxStyle, expected)
            }
        }
    }
