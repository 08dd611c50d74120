/*
 * Stand-in for the Mapbox Navigation SDK maneuver banner (com.mapbox.navigation.ui.maneuver.view.MapboxManeuverView):
 * a plain container; no maneuvers are drawn.
 */
package com.mapbox.navigation.ui.maneuver.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MapboxManeuverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
