/*
 * Stand-in for the Mapbox Navigation SDK extendable button (com.mapbox.navigation.ui.base.view.MapboxExtendableButton):
 * a text button that shows its short word and, for a while, a longer label.
 */
package com.mapbox.navigation.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

open class MapboxExtendableButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {
    private var extended = false
    private val shrink = Runnable { extended = false; text = iconText }

    /** The short word shown while the button is not extended. */
    protected var iconText: CharSequence = ""
        set(value) { field = value; if (!extended) text = value }

    /** Shows label for duration ms, then the short word again; a later call replaces a pending one. */
    protected fun showTextAndExtend(label: CharSequence, duration: Long) {
        removeCallbacks(shrink)
        extended = true
        text = label
        postDelayed(shrink, duration)
    }
}
