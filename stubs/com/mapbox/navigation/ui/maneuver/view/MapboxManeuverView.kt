/*
 * Stand-in for the Mapbox Navigation SDK maneuver banner (com.mapbox.navigation.ui.maneuver.view.MapboxManeuverView):
 * the next maneuver's instruction (first child) over the distance left to it (second child), as plain text.
 */
package com.mapbox.navigation.ui.maneuver.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.mapbox.navigation.ui.maneuver.model.PrimaryManeuver
import com.mapbox.navigation.ui.maneuver.model.StepDistance

class MapboxManeuverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val primaryManeuver = TextView(context).apply { textSize = 22f; setTextColor(Color.WHITE) }
    private val stepDistance = TextView(context).apply { textSize = 16f; setTextColor(Color.WHITE) }

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.rgb(0x1B, 0x5E, 0x20))
        setPadding(24, 16, 24, 16)
        addView(primaryManeuver)
        addView(stepDistance)
    }

    fun renderPrimaryManeuver(primary: PrimaryManeuver) { primaryManeuver.text = primary.text }

    fun renderDistanceRemaining(stepDistance: StepDistance) {
        this.stepDistance.text = stepDistance.distanceFormatter.formatDistance(stepDistance.distanceRemaining)
    }
}
