/*
 * Second step of the banner fallback chain. It shows its AdView on load and logs clicks and
 * impressions. If the load fails, it stores the container in NativeAdHost. Then, only when
 * AdsManager.hasExceededLimit() returns true, it either hides the container or requests
 * bannerAdUnitId5 with a BannerViewAdListener, which makes no further request on failure. Each
 * such request adds one to bannerRequestCount.
 */
package veltelix.app.ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import java.lang.ref.WeakReference
import app.requestmanager.RequestType

internal class SecondBannerAdListener(
    private val container: FrameLayout,
    private val adView: AdView,
    private val activity: Activity
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        AdsManager.frequencyLimit++
        AdRegistry.interstitialEvents.registerAdClick()
        AdRegistry.interstitialEvents.logEvent("Admob_Banner_Clicked")
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        val ctx = activity
        // The container is stored before the limit check, so it is recorded even when this method
        // returns early.
        NativeAdHost.bannerContainerRef = WeakReference(container)

        if (!AdsManager.hasExceededLimit()) return

        // Falls back to the last banner unit when this one fails
        if (AdRegistry.interstitialEvents.shouldHideAds(ctx)) {
            // When shouldHideAds returns true, the container is hidden without a new request, so
            // bannerRequestCount stays unchanged.
            container.visibility = View.GONE
        } else {
            val adView = AdView(ctx).apply {
                adUnitId = AdsManager.adConfig.bannerAdUnitId5
                setAdSize(AdSize.BANNER)
                adListener = BannerViewAdListener(container, this)
            }
            AdRegistry.requestManager.requestBanner(adView, RequestType.BannerType, "BannerAd5")
            AdRegistry.bannerRequestCount++
        }
    }

    override fun onAdImpression() {
        super.onAdImpression()
        AdRegistry.interstitialEvents.logEvent("Admob_Banner_Impression")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        // Removing the old views first leaves only the loaded AdView in the container before it is
        // made visible.
        container.removeAllViews()
        container.addView(adView)
        AdRegistry.interstitialEvents.logEvent("BannerAd_Filled")
        container.visibility = View.VISIBLE
    }
}
