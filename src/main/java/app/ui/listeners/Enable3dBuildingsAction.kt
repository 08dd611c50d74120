/*
 * Takes the navigation screen out of its started state and turns on 3D buildings, whatever Boolean
 * it receives. It first resets flags and views on the GpsNavigation binding. It then adds an
 * extrusion layer built from the composite source's building data to the current style. Last, it
 * tilts the camera over the present center.
 */
package app.ui.listeners

import android.graphics.Color
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.android.gpsnavigation.GpsNavigation
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.FillExtrusionLayer
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class Enable3dBuildingsAction(private val navigation: GpsNavigation) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        navigation.navigationStarted = false
        navigation.binding.extraLayout.apply { visibility = View.INVISIBLE }
        navigation.binding.footerActions.apply {
            background = ResourcesCompat.getDrawable(navigation.resources, R.drawable.circle_fill, null)
        }
        navigation.binding.iconView.apply { setImageResource(R.drawable.maplayer_green) }
        navigation.binding.title.apply { visibility = View.GONE }
        navigation.binding.subtitle.apply { visibility = View.VISIBLE }
        // Needs a style that has finished loading; the !! throws if getStyle returns null.
        navigation.getMapboxMap().getStyle()!!.apply {
            // A second tap finds the layer there already; the style takes no two of one id.
            if (!styleLayerExists("3d-buildings"))
            addLayer(
                FillExtrusionLayer("3d-buildings", "composite").apply {
                    sourceLayer("building")
                    // Buildings are drawn only from zoom 15 up, which is why the camera below
                    // moves to 15.5.
                    minZoom(15.0)
                    fillExtrusionColor(Color.parseColor("#aaaaaa"))
                    // Each building's own height and min_height properties set its top and base,
                    // so a feature with min_height 10 and height 30 is drawn from 10 m to 30 m.
                    fillExtrusionHeight(get("height"))
                    fillExtrusionBase(get("min_height"))
                    fillExtrusionOpacity(0.6)
                }
            )
        }
        // Keeps the current center and changes only the pitch, zoom and bearing.
        navigation.getMapboxMap().setCamera(
            CameraOptions.Builder()
                .center(navigation.getMapboxMap().cameraState.center)
                .pitch(45.0)
                .zoom(15.5)
                .bearing(-17.6)
                .build()
        )
    }
}
