/*
 * Stand-in for the Mapbox Navigation SDK trip progress view
 * (com.mapbox.navigation.ui.tripprogress.view.MapboxTripProgressView): a plain container; no progress is drawn.
 */
package com.mapbox.navigation.ui.tripprogress.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MapboxTripProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
