/*
 * Reacts to full-screen interstitial events. Showing sets AdsManager.adsEnabled to false, and
 * dismissal reports true to the callback before re-enabling ads. Each click raises
 * AdsManager.interstitialCooldownCount, and clicks and impressions each log both a splash and a
 * general event name.
 */
package veltelix.app.ads

import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAdCallback(private val callback: (Boolean) -> Unit) : FullScreenContentCallback() {
    override fun onAdClicked() {
        super.onAdClicked()
        AdsManager.interstitialCooldownCount++
        AdRegistry.logEvents("Admob_Splash_Interstitial_Clicked", "Admob_Interstitial_Clicked")
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        callback(true)
        AdsManager.adsEnabled = true
    }

    override fun onAdImpression() {
        super.onAdImpression()
        AdRegistry.logEvents("Admob_Splash_Interstitial_Impression", "Admob_Interstitial_Impression")
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        AdsManager.adsEnabled = false
    }
}
