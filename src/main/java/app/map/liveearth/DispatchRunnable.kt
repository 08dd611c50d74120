/*
 * Runs a posted task picked by kind: kind 0 casts first to ShareAddress and sets its address text
 * to second, a String; other kinds do nothing.
 */
package app.map.liveearth

import com.android.gpsnavigation.ui.ShareAddress

class DispatchRunnable(
    val first: Any?,
    val kind: Int,
    val second: Any?
) : Runnable {
    override fun run() {
        val a = first
        val b = second
        when (kind) {
            0 -> {
                val shareAddress = (a as ShareAddress).myBinding.addressText
                shareAddress.setText(b as String)
            }
        }
    }
}
