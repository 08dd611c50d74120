package com.android.gpsnavigation

import com.mapbox.maps.extension.style.StyleExtensionImpl
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource

/**
 * Style block that adds one GeoJSON source with ID "BOUNDS_ID". Its contents come from
 * EmptyGeoJsonSourceInit.
 */
class BoundsStyleInitializer :
    (StyleExtensionImpl.Builder) -> Unit {
    override fun invoke(builder: StyleExtensionImpl.Builder) {
        builder.addSource(
            geoJsonSource("BOUNDS_ID", EmptyGeoJsonSourceInit)
        )
    }

    /**
     * Holds no state, so one shared instance serves every style load.
     */
    companion object {
        val INSTANCE = BoundsStyleInitializer()
    }
}
