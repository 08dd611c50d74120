/*
 * Runs one of two UI actions chosen by op, casting the untyped target and payload to the types
 * that action needs.
 */
package app.map.liveearth

import android.app.Activity
import com.android.gpsnavigation.ui.RouteCompassFragment
import com.google.android.gms.ads.interstitial.InterstitialAd
import veltelix.app.ads.AdRegistry

class UiDispatchRunnable(
    private val target: Any,
    private val op: Int,
    private val payload: Any,
) : Runnable {
    override fun run() {
        // When op is 0, this sets the compass text. Any other value notifies AdRegistry and shows
        // the ad. Mismatched types throw ClassCastException.
        when (op) {
            0 -> (target as RouteCompassFragment).myBinding.text.setText(payload as String)
            else -> {
                val ad = target as InterstitialAd
                val activity = payload as Activity
                AdRegistry.onInterstitialShow()
                ad.show(activity)
            }
        }
    }
}
