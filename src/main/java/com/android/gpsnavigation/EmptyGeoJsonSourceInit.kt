/*
 * Gives a GeoJSON source builder an empty feature collection, so a source built with it starts
 * with no features in it.
 */
package com.android.gpsnavigation

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

object EmptyGeoJsonSourceInit : Function1<GeoJsonSource.Builder, Unit> {
    override fun invoke(builder: GeoJsonSource.Builder) {
            val featureCollection: FeatureCollection =
                FeatureCollection.fromFeatures(emptyList())
            builder.featureCollection(featureCollection)


    }
}
