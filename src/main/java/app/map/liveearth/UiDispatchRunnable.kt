package app.map.liveearth

import com.android.gpsnavigation.ui.RouteCompassFragment

/**
 * op picks the branch and fixes the types target and payload must have, or the casts throw
 * ClassCastException. Op 0 shows an address on the compass screen.
 */
class UiDispatchRunnable(
    private val target: Any,
    private val op: Int,
    private val payload: Any,
) : Runnable {
    override fun run() {
        when (op) {
            0 -> (target as RouteCompassFragment).myBinding.text.setText(payload as String)
        }
    }
}
