/*
 * True goes straight to the callback; false clears the high-priority flag and reloads an
 * interstitial, ignoring that load's result.
 */
package veltelix.app.ads

import android.app.Activity

class InterstitialShowCallback(
    private val activity: Activity,
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value) {
            callback(true)
            return
        }
        AdsManager.highPriorityInterstitialLoaded = false

        AdRegistry.loadInterstitialAd1(activity, IgnoreBooleanC0)
    }
}
