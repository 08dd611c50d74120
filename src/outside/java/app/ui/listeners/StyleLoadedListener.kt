package app.ui.listeners

import com.android.gpsnavigation.GpsNavigation
import com.mapbox.maps.MapController
import com.mapbox.maps.Style

class StyleLoadedListener(
    private val target: Any,
    private val actionType: Int,
) : Style.OnStyleLoaded {
    /**
     * For action 0, the map-loaded listener is added only once the style has loaded. Any other
     * value hands the style to MapController.b.
     */
    override fun onStyleLoaded(style: Style) {
        when (actionType) {
            0 -> (target as GpsNavigation).mapboxMap.addOnMapLoadedListener(MapLoadedListener(target))
            else -> MapController.b(target as MapController, style)
        }
    }
}
