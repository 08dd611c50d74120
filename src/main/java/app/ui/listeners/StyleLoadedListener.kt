package app.ui.listeners

import com.android.gpsnavigation.GpsNavigation
import com.mapbox.maps.Style

class StyleLoadedListener(
    private val target: Any,
    private val actionType: Int,
) : Style.OnStyleLoaded {
    /**
     * For action 0, the map-loaded listener is added only once the style has loaded.
     */
    override fun onStyleLoaded(style: Style) {
        when (actionType) {
            0 -> (target as GpsNavigation).getMapboxMap().addOnMapLoadedListener(MapLoadedListener(target))
        }
    }
}
