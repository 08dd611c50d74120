package com.android.gpsnavigation.ads_manager

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.gpsnavigation.utils.Ad_Close_Callback
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.preference.PowerPreference

/**
 * The Audience Network interstitial that the splash preloads (placement "VRP_Interstitial_Back"). The screens show it
 * on some clicks and when they close; once shown and closed, the next one loads.
 */
class Interstitial_Ads {
    companion object {
        var fbInterstitial: InterstitialAd? = null
        private var onClosed: (() -> Unit)? = null

        fun loadFbInter(context: Context) {
            val appContext = context.applicationContext
            fbInterstitial?.destroy()
            val interstitialAd = InterstitialAd(appContext, PowerPreference.getDefaultFile().getString("VRP_Interstitial_Back"))
            fbInterstitial = interstitialAd
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(object : InterstitialAdListener {
                override fun onInterstitialDisplayed(ad: Ad?) {}

                override fun onInterstitialDismissed(ad: Ad?) {
                    val closed = onClosed
                    onClosed = null
                    loadFbInter(appContext)
                    closed?.invoke()
                }

                override fun onError(ad: Ad?, adError: AdError?) {
                    Log.e("FB_INTER", "${adError?.errorMessage}")
                }

                override fun onAdLoaded(ad: Ad?) {}

                override fun onAdClicked(ad: Ad?) {}

                override fun onLoggingImpression(ad: Ad?) {}
            }).build())
        }

        /** Shows the interstitial when one has loaded; closed runs when it is dismissed, or at once when none shows. */
        internal fun showLoaded(closed: () -> Unit) {
            val interstitialAd = fbInterstitial
            if (interstitialAd != null && interstitialAd.isAdLoaded) {
                onClosed = closed
                interstitialAd.show()
            } else {
                closed()
            }
        }

        fun showFbInter(context: Context) {
            showLoaded {}
        }

        /** The screens' way back: shows the interstitial when one has loaded, and in every case closes the screen. */
        fun showFbInterBack(context: Context, activity: Activity) {
            showLoaded {}
            activity.finish()
        }

        /** Shows the interstitial before starting a navigation; the callback starts it once the ad is out of the way. */
        fun showFbInterForNavStart(context: Context, callback: Ad_Close_Callback) {
            showLoaded { callback.interAdClosed() }
        }
    }
}
