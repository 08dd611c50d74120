/*
 * Shows a banner AdView in its container when it loads, and logs clicks and impressions. If the
 * load fails, it stores the container in NativeAdHost. Then, only when
 * AdsManager.hasExceededLimit() returns true, it either hides the container or builds a new AdView
 * for bannerAdUnitId4. That AdView uses SecondBannerAdListener, which can fall back again to
 * bannerAdUnitId5. Each fallback request adds one to AdRegistry.bannerRequestCount.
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

internal class FirstBannerAdListener(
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
        // The container is stored before the limit check, so it is recorded even when no fallback
        // request follows.
        NativeAdHost.bannerContainerRef = WeakReference(container)

        // When hasExceededLimit() returns false, the failure ends here: the container keeps its
        // current visibility and nothing is requested.
        if (!AdsManager.hasExceededLimit()) return

        // Falls back to the next banner unit when this one fails
        if (AdRegistry.interstitialEvents.shouldHideAds(activity)) {
            // Hiding sends no request, so bannerRequestCount stays unchanged on this path.
            container.visibility = View.GONE
        } else {
            val adView = AdView(activity).apply {
                adUnitId = AdsManager.adConfig.bannerAdUnitId4
                setAdSize(AdSize.BANNER)
                adListener = SecondBannerAdListener(container, this, activity)
            }
            AdRegistry.requestManager.requestBanner(adView, RequestType.BannerType, "BannerAd4")
            AdRegistry.bannerRequestCount++
        }
    }

    override fun onAdImpression() {
        super.onAdImpression()
        AdRegistry.interstitialEvents.logEvent("Admob_Banner_Impression")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        container.removeAllViews()
        container.addView(adView)
        AdRegistry.interstitialEvents.logEvent("BannerAd_Filled")
        container.visibility = View.VISIBLE
    }
}
