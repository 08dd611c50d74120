/*
 * Stand-in for the Mapbox Navigation SDK camera buttons (com.mapbox.navigation.ui.maps.camera.view.MapboxRecenterButton,
 * MapboxRouteOverviewButton): each shows a short word and, for a while, its label.
 */
package com.mapbox.navigation.ui.maps.camera.view

import android.content.Context
import android.util.AttributeSet
import com.mapbox.navigation.ui.base.view.MapboxExtendableButton

class MapboxRecenterButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MapboxExtendableButton(context, attrs) {
    init { iconText = "Follow" }

    fun showTextAndExtend(duration: Long) = showTextAndExtend("Recenter", duration)
}

class MapboxRouteOverviewButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MapboxExtendableButton(context, attrs) {
    init { iconText = "Route" }

    fun showTextAndExtend(duration: Long) = showTextAndExtend("Overview", duration)
}
