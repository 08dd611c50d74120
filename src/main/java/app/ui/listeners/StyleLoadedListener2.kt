package app.ui.listeners

import com.mapbox.maps.Style

/**
 * Used where a load callback is required but no work follows it.
 */
class StyleLoadedListener2 : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        // Nothing to do once the style has loaded
    }
}
