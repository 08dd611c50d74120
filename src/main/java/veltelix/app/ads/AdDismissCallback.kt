/*
 * Handles an ad being dismissed: clears the high-priority interstitial flag, reports to the
 * caller, then asks AdRegistry to load another interstitial.
 */
package veltelix.app.ads

import androidx.appcompat.app.AppCompatActivity

internal class AdDismissCallback(
    private val activity: AppCompatActivity,
    private val onDismiss: (Boolean) -> Unit
) : (Boolean) -> Unit {

    override fun invoke(isAdLoaded: Boolean) {
        AdsManager.highPriorityInterstitialLoaded = false
        // The isAdLoaded argument is ignored, so onDismiss always receives true.
        onDismiss(true)
        AdRegistry.loadInterstitialAd1(activity, NoOpBooleanCallbackTheta)
    }
}
