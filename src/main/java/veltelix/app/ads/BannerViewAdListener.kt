/*
 * Last listener in the banner fallback chain. It counts and logs clicks and impressions, and on
 * load puts its AdView into the container and shows it. It does not override onAdFailedToLoad, so
 * a failed load requests nothing more.
 */
package veltelix.app.ads

import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView

internal class BannerViewAdListener(
    private val container: FrameLayout,
    private val adView: AdView
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        AdsManager.frequencyLimit++
        AdRegistry.interstitialEvents.registerAdClick()
        AdRegistry.interstitialEvents.logEvent("Admob_Banner_Clicked")
    }

    override fun onAdImpression() {
        super.onAdImpression()
        AdRegistry.interstitialEvents.logEvent("Admob_Banner_Impression")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        // Clearing first leaves this AdView as the container's only child and replaces any earlier
        // banner.
        container.removeAllViews()
        container.addView(adView)
        container.visibility = View.VISIBLE
        AdRegistry.interstitialEvents.logEvent("BannerAd_Filled")
    }
}
