/*
 * Holds a nullable FrameLayout, a caller label and a shimmer flag that defaults to true.
 */
package app.ads3

import android.widget.FrameLayout

data class PendingNativeToLoad(val layout: FrameLayout?, val callingPlace: String, val shimmer: Boolean = true)
