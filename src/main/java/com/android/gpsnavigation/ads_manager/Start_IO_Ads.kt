/*
 * Loads Start.io ads through two companion functions that each take a Context: one loads an
 * interstitial and only logs the outcome, and the other loads a batch of native ads. After a
 * native load succeeds, its StartAppNativeAd object is kept in the companion property nativeAd.
 * Neither function displays an ad.
 */
package com.android.gpsnavigation.ads_manager

import android.content.Context
import android.util.Log
import com.startapp.sdk.ads.nativead.NativeAdPreferences
import com.startapp.sdk.ads.nativead.StartAppNativeAd
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

class Start_IO_Ads {
    companion object{

        /**
         * Stays null until a native load succeeds, and a failed load leaves it unchanged.
         */
        var nativeAd: StartAppNativeAd? = null


        fun loadStart_Interstitial(context: Context) {
            val startAppAd : StartAppAd? = StartAppAd(context)
            // The listener only writes log lines, and the loaded interstitial is held only by the
            // local variable.
            startAppAd?.loadAd(object : AdEventListener {
                override fun onReceiveAd(ad: Ad?) {
                    Log.e("START_INTERSTITIAL", "LOADED")
                }

                override fun onFailedToReceiveAd(ad: Ad?) {
                    Log.e("START_INTERSTITIAL", "Failed")
                }
            })
        }

        fun load_nativeads(context: Context) {
            val ad = StartAppNativeAd(context)
            // Asks for three ads, downloads their images automatically, and sets primary image
            // size 2.
            ad.loadAd(
                NativeAdPreferences()
                    .setAdsNumber(3)                // Load 3 Native Ads
                    .setAutoBitmapDownload(true)    // Retrieve ad's images automatically
                    .setPrimaryImageSize(2),
                object : AdEventListener {

                    override fun onReceiveAd(receivedAd: Ad) {

                        if (ad.nativeAds != null) {

                            for (nativeAd in ad.nativeAds) {
                                // nothing is done per ad here
                            }
                        }
                        // Keeps the whole StartAppNativeAd rather than the single ads, and each
                        // received ad's toString is then logged at debug level.
                        nativeAd = ad
                        ad.nativeAds?.iterator()?.forEach { nativeAd ->
                            Log.d("MyApplication", nativeAd.toString())
                        }

                        Log.e("START_INTERSTITIAL", "Native_LOADED")
                    }

                    override fun onFailedToReceiveAd(receivedAd: Ad) {
                        Log.e("START_INTERSTITIAL", "Native_LOADED")
                    }
                }
            )
        }

    }

}
