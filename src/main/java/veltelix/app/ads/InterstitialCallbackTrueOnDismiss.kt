/*
 * Reports only an interstitial's dismissal, as callback(true), clearing AdsManager.adsEnabled
 * while it shows; impressions are logged, clicks logged and counted.
 */
package veltelix.app.ads

import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialCallbackTrueOnDismiss(private val callback: (Boolean) -> Unit) :
	FullScreenContentCallback() {
	override fun onAdDismissedFullScreenContent() {
		super.onAdDismissedFullScreenContent()

		// This runs before adsEnabled is restored, so the callback still reads the value set in
		// onAdShowedFullScreenContent.
		callback(true)
		AdsManager.adsEnabled = true
	}

	override fun onAdShowedFullScreenContent() {
		super.onAdShowedFullScreenContent()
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
