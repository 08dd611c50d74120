/*
 * Stand-in for the AndroidX core-ktx view extension androidx.core.view.isVisible (core-ktx is not in the build).
 */
package androidx.core.view

import android.view.View

/** VISIBLE when true; GONE when set to false. */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
