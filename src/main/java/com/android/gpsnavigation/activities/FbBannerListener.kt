package com.android.gpsnavigation.activities

import android.view.View
import android.widget.FrameLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener

/**
 * An Audience Network banner's listener: on an error the banner's container is hidden.
 */
class FbBannerListener(val adContainer: FrameLayout) : AdListener {
    override fun onError(ad: Ad, adError: AdError) {
        adContainer.visibility = View.GONE
    }

    override fun onAdLoaded(ad: Ad) {}

    override fun onAdClicked(ad: Ad) {}

    override fun onLoggingImpression(ad: Ad) {}
}
