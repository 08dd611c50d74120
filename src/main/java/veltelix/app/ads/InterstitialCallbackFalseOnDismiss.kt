/*
 * Forwards an interstitial's show and dismiss to callback as true and false, clearing
 * AdsManager.adsEnabled while it is on screen; impressions and clicks are logged.
 */
package veltelix.app.ads

import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialCallbackFalseOnDismiss(private val callback: (Boolean) -> Unit) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        AdsManager.adsEnabled = true
        // adsEnabled is restored before callback(false), so the callback already reads it as true.
        callback(false)
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        callback(true)
        AdsManager.adsEnabled = false
    }
    override fun onAdImpression() {
        super.onAdImpression()
        AdRegistry.logEvent("Admob_Interstitial_Impression")
    }

    override fun onAdClicked() {
        super.onAdClicked()
        AdsManager.interstitialCooldownCount++
        AdRegistry.logEvent("Admob_Interstitial_Clicked")
    }
}
