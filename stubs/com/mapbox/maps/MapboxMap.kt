/*
 * Stand-in for the Mapbox Maps SDK v10 map controller (com.mapbox.maps.MapboxMap): keeps the camera and the loaded
 * style; a style "loads" at once (its sources and layers are those the style block adds) and the callback runs;
 * the map-loaded listeners are then told, on the main thread, after each style load.
 */
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import com.mapbox.maps.extension.observable.eventdata.MapLoadedEventData
import com.mapbox.maps.extension.style.StyleContract
import com.mapbox.maps.plugin.delegates.listeners.OnMapLoadedListener
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min

class MapboxMap internal constructor() {
    var cameraState = CameraState(com.mapbox.geojson.Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0)
        private set
    private var currentStyle: Style? = null
    private val mapLoadedListeners = ArrayList<OnMapLoadedListener>()
    private val handler = Handler(Looper.getMainLooper())

    fun getStyle(): Style? = currentStyle

    fun setCamera(options: CameraOptions) {
        val s = cameraState
        cameraState = CameraState(options.center ?: s.center, options.padding ?: s.padding, options.zoom ?: s.zoom,
            options.bearing ?: s.bearing, options.pitch ?: s.pitch)
    }

    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded? = null) {
        val style = Style(styleUri)
        currentStyle = style
        onStyleLoaded?.onStyleLoaded(style)
        mapLoaded(ArrayList(mapLoadedListeners))
    }

    fun loadStyle(styleExtension: StyleContract.StyleExtension, onStyleLoaded: Style.OnStyleLoaded? = null) {
        val style = Style(styleExtension.styleUri)
        styleExtension.sources.forEach { style.addSource(it) }
        currentStyle = style
        onStyleLoaded?.onStyleLoaded(style)
        mapLoaded(ArrayList(mapLoadedListeners))
    }

    fun addOnMapLoadedListener(listener: OnMapLoadedListener) {
        mapLoadedListeners.add(listener)
        if (currentStyle != null) mapLoaded(listOf(listener))
    }

    private fun mapLoaded(listeners: List<OnMapLoadedListener>) {
        val begin = System.currentTimeMillis()
        handler.post { listeners.forEach { it.onMapLoaded(MapLoadedEventData(begin, System.currentTimeMillis())) } }
    }

    /** The camera that shows the bounds inside the padding of a 512 px square viewport (web-mercator zoom). */
    fun cameraForCoordinateBounds(bounds: CoordinateBounds, padding: EdgeInsets, bearing: Double?, pitch: Double?): CameraOptions {
        val sw = bounds.southwest; val ne = bounds.northeast
        val center = com.mapbox.geojson.Point.fromLngLat((sw.longitude() + ne.longitude()) / 2, (sw.latitude() + ne.latitude()) / 2)
        fun y(lat: Double) = ln(kotlin.math.tan(PI / 4 + Math.toRadians(lat) / 2))
        val spanX = abs(ne.longitude() - sw.longitude()) / 360.0
        val spanY = abs(y(ne.latitude()) - y(sw.latitude())) / (2 * PI)
        val width = max(1.0, 512.0 - padding.left - padding.right)
        val height = max(1.0, 512.0 - padding.top - padding.bottom)
        val scale = min(width / 512.0 / max(spanX, 1e-9), height / 512.0 / max(spanY, 1e-9))
        val zoom = min(22.0, max(0.0, ln(scale) / ln(2.0)))
        return CameraOptions.Builder().center(center).zoom(zoom).bearing(bearing ?: 0.0).pitch(pitch ?: 0.0).padding(padding).build()
    }
}
