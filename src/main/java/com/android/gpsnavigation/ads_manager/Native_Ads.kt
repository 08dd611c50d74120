package com.android.gpsnavigation.ads_manager

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.gpsnavigation.R
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.preference.PowerPreference

/**
 * Native ads for the screens' ad slots. A slot is a NativeAdLayout for an Audience Network ad, a FrameLayout for an
 * AdMob ad and a placeholder shown when neither fills. The splash preloads fbNativeDb, fbNativeDb2 and fbNativeDb3
 * for the dashboard's slots and fbNativeGenHist for the native-ad dialog; the shared instance loads and binds.
 */
class Native_Ads {

    companion object {
        var fbNativeDb: NativeAd? = null
        var fbNativeDb2: NativeAd? = null
        var fbNativeDb3: NativeAd? = null
        var fbNativeGenHist: NativeAd? = null

        /**
         * How the load of fbNativeDb ended, as AppConstants keeps the splash ads: -1 not yet, 1 loaded, 0 failed.
         * The screens show their Start.io card and load again into their own slot when it is 0.
         */
        var isadFailed = -1

        private val nativeAds = Native_Ads()

        fun getInstance(): Native_Ads {
            return nativeAds
        }
    }

    fun loadFbNativeDb(context: Context) {
        fbNativeDb = loadFbNativeAd(context) { ad -> isadFailed = if (ad != null) 1 else 0 }
    }

    fun loadFbNativeDb2(context: Context) {
        fbNativeDb2 = loadFbNativeAd(context) {}
    }

    fun loadFbNativeDb3(context: Context) {
        fbNativeDb3 = loadFbNativeAd(context) {}
    }

    fun loadFbNativePrefetch(context: Context) {
        fbNativeGenHist = loadFbNativeAd(context) {}
    }

    /**
     * Loads an Audience Network native ad into adLayout, else an AdMob one into admobLayout; when neither fills,
     * both are hidden and the placeholder imageLayout is shown. The "fb_native_inner_template" setting "lctr" picks
     * the tall template.
     */
    fun loadFbNative(context: Context, adLayout: NativeAdLayout, imageLayout: RelativeLayout, admobLayout: FrameLayout) {
        loadNativeInto(context, adLayout, imageLayout, admobLayout,
            PowerPreference.getDefaultFile().getString("fb_native_inner_template").equals("lctr", true))
    }

    /**
     * Loads an AdMob native ad into admobLayout and hides the Audience Network slot; on no fill both are hidden.
     * The "am_native_inner_template" setting "lctr" picks the tall template.
     */
    fun loadAdmobNative(context: Context, admobLayout: FrameLayout, adLayout: NativeAdLayout) {
        loadAdmobNativeAd(context) { ad ->
            adLayout.visibility = View.GONE
            admobLayout.visibility = if (ad != null) View.VISIBLE else View.GONE
            if (ad != null) {
                val lctr = PowerPreference.getDefaultFile().getString("am_native_inner_template").equals("lctr", true)
                populateAdmobNative(context, ad, admobLayout, if (lctr) R.layout.admob_native_lctr else R.layout.admob_native_hctr)
            }
        }
    }

    /** Shows the ad in the tall template. */
    fun inflateFbAd(context: Context, nativeAd: NativeAd, nativeAdLayout: NativeAdLayout) {
        bindFbNative(context, nativeAd, nativeAdLayout, R.layout.native_ad_lctr)
    }

    /** Shows the ad in the one-row template. */
    fun inflateFbAdHctr(context: Context, nativeAd: NativeAd, nativeAdLayout: NativeAdLayout) {
        bindFbNative(context, nativeAd, nativeAdLayout, R.layout.native_ad_hctr)
    }

    /** Starts loading an Audience Network native ad; done gets the ad once it has loaded, or null on an error. */
    internal fun loadFbNativeAd(context: Context, done: (NativeAd?) -> Unit): NativeAd {
        val nativeAd = NativeAd(context, PowerPreference.getDefaultFile().getString("VRP_Native_Top"))
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad?) {}

            override fun onError(ad: Ad?, adError: AdError?) {
                Log.e("FB_NATIVE", "${adError?.errorMessage}")
                done(null)
            }

            override fun onAdLoaded(ad: Ad?) {
                done(nativeAd)
            }

            override fun onAdClicked(ad: Ad?) {}

            override fun onLoggingImpression(ad: Ad?) {}
        }).build())
        return nativeAd
    }

    /** Starts loading an AdMob native ad; done gets the ad, or null when the request failed. */
    internal fun loadAdmobNativeAd(context: Context, done: (UnifiedNativeAd?) -> Unit) {
        AdLoader.Builder(context, PowerPreference.getDefaultFile().getString("Admob_VRP_Native_New"))
            .forUnifiedNativeAd { ad -> done(ad) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    Log.e("ADMOB_NATIVE", "error $errorCode")
                    done(null)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /** The slot's waterfall: Audience Network, then AdMob, then the placeholder. */
    internal fun loadNativeInto(
        context: Context, adLayout: NativeAdLayout, imageLayout: RelativeLayout, admobLayout: FrameLayout, lctr: Boolean
    ) {
        loadFbNativeAd(context) { nativeAd ->
            if (nativeAd != null) {
                adLayout.visibility = View.VISIBLE
                imageLayout.visibility = View.GONE
                admobLayout.visibility = View.GONE
                if (lctr) inflateFbAd(context, nativeAd, adLayout) else inflateFbAdHctr(context, nativeAd, adLayout)
            } else {
                loadAdmobNativeAd(context) { ad ->
                    adLayout.visibility = View.GONE
                    imageLayout.visibility = if (ad != null) View.GONE else View.VISIBLE
                    admobLayout.visibility = if (ad != null) View.VISIBLE else View.GONE
                    if (ad != null) {
                        populateAdmobNative(context, ad, admobLayout, if (lctr) R.layout.admob_native_lctr else R.layout.admob_native_hctr)
                    }
                }
            }
        }
    }

    /** Binds an AdMob native ad into a template and puts it in the frame. */
    internal fun populateAdmobNative(context: Context, ad: UnifiedNativeAd, frame: FrameLayout, layout: Int) {
        val adView = LayoutInflater.from(context).inflate(layout, frame, false) as UnifiedNativeAdView
        adView.headlineView = adView.findViewById<TextView>(R.id.admob_native_headline).apply { text = ad.headline }
        adView.bodyView = adView.findViewById<TextView>(R.id.admob_native_body).apply { text = ad.body }
        adView.callToActionView = adView.findViewById<Button>(R.id.admob_native_call_to_action).apply { text = ad.callToAction }
        adView.setNativeAd(ad)
        frame.removeAllViews()
        frame.addView(adView)
    }

    private fun bindFbNative(context: Context, nativeAd: NativeAd, nativeAdLayout: NativeAdLayout, layout: Int) {
        nativeAd.unregisterView()
        val adView = LayoutInflater.from(context).inflate(layout, nativeAdLayout, false)
        nativeAdLayout.removeAllViews()
        nativeAdLayout.addView(adView)
        adView.findViewById<LinearLayout>(R.id.native_ad_choices).addView(AdOptionsView(context, nativeAd, nativeAdLayout), 0)
        adView.findViewById<TextView>(R.id.native_ad_title).text = nativeAd.advertiserName
        adView.findViewById<TextView>(R.id.native_ad_body).text = nativeAd.adBodyText
        adView.findViewById<TextView>(R.id.native_ad_sponsored).text = nativeAd.sponsoredTranslation
        val callToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)
        callToAction.text = nativeAd.adCallToAction
        callToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAd.registerViewForInteraction(
            adView, adView.findViewById(R.id.native_ad_media), adView.findViewById(R.id.native_ad_icon), listOf(callToAction)
        )
    }
}
