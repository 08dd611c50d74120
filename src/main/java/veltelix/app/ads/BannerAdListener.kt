/*
 * Handles one banner's load results for a given container. On success it clears the container,
 * inserts the loaded AdView and makes it visible. On failure it records the container in
 * NativeAdHost, and only once AdsManager.hasExceededLimit() is true does it either hide the
 * container or request a fallback banner unit, whose events then go to FirstBannerAdListener.
 * Impressions and clicks are logged, and each click raises AdsManager.frequencyLimit.
 */
package veltelix.app.ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import app.requestmanager.RequestType
import java.lang.ref.WeakReference

class BannerAdListener(
    private val container: FrameLayout,
    private val adView: AdView,
    private val activity: Activity
) : AdListener() {

    override fun onAdLoaded() {
        super.onAdLoaded()

        // Clearing first keeps the container holding at most this one banner view, even after
        // repeated loads.
        container.removeAllViews()
        container.addView(adView)

        AdRegistry.logEvent("BannerAd_Filled")

        container.visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)

        val ctx = activity
        // A weak reference lets NativeAdHost reach the container without keeping it from being
        // garbage collected.
        NativeAdHost.bannerContainerRef = WeakReference(container)

        if (AdsManager.hasExceededLimit()) {

            if (AdRegistry.shouldHideAds(ctx)) {
                container.visibility = View.GONE
                return
            }

            // Fall back to another banner unit
            val nextBanner = AdView(ctx).apply {
                adUnitId = AdsManager.adConfig.fallbackBannerUnitId
                setAdSize(AdSize.BANNER)
                adListener = FirstBannerAdListener(container, this, ctx)
            }

            AdRegistry.requestManager.requestBanner(
                nextBanner,
                RequestType.BannerType,
                "BannerAd3"
            )

            // Counts each fallback request made through this path.
            AdRegistry.bannerRequestCount++
        }
    }

    override fun onAdImpression() {
        super.onAdImpression()

        AdRegistry.logEvent("Admob_Banner_Impression")
    }

    override fun onAdClicked() {
        super.onAdClicked()

        AdsManager.frequencyLimit++
        AdRegistry.registerAdClick()

        AdRegistry.logEvent("Admob_Banner_Clicked")
    }
}
