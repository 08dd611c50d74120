package com.android.gpsnavigation.utils

import android.content.Context
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.android.gpsnavigation.AppConstants
import com.android.gpsnavigation.R
import com.android.gpsnavigation.activities.SplashActivity
import com.android.gpsnavigation.ads_manager.Native_Ads
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.preference.PowerPreference

/**
 * The native ads of the splash and of the dialogs. The splash loads one AdMob and one Audience Network native for
 * itself, each reporting to SplashActivity.onNativeLoadListener() through AppConstants.admob / AppConstants.fb
 * (1 loaded, 0 failed), and prefetches one of each for the dialogs. A dialog binds a prefetched ad or loads straight
 * into its slots.
 */
class RouteAdsManager {
    companion object {
        private val routeAdsManager = RouteAdsManager()
        private var admobNative: UnifiedNativeAd? = null
        private var admobNativeForDialogs: UnifiedNativeAd? = null
        private var fbNativeSplash: NativeAd? = null
        private var fbNativePreFetch: NativeAd? = null

        fun getInstance(): RouteAdsManager {
            return routeAdsManager
        }

        fun getAdmobNative(): UnifiedNativeAd? {
            return admobNative
        }

        fun setAdmobNative(ad: UnifiedNativeAd?) {
            admobNative = ad
        }

        fun getAdmobNativeForDialogs(): UnifiedNativeAd? {
            return admobNativeForDialogs
        }

        fun getFbNativeSplash(): NativeAd? {
            return fbNativeSplash
        }

        fun setFbNativeSplash(ad: NativeAd?) {
            fbNativeSplash = ad
        }

        fun getFbNativePreFetch(): NativeAd? {
            return fbNativePreFetch
        }
    }

    fun loadAdmobNativeSplash(context: Context) {
        Native_Ads.getInstance().loadAdmobNativeAd(context) { ad ->
            admobNative = ad
            AppConstants.admob = if (ad != null) 1 else 0
            SplashActivity.onNativeLoadListener()
        }
    }

    fun loadFbNativeSplash(context: Context) {
        fbNativeSplash = Native_Ads.getInstance().loadFbNativeAd(context) { ad ->
            AppConstants.fb = if (ad != null) 1 else 0
            SplashActivity.onNativeLoadListener()
        }
    }

    fun loadFbNativeForDialogPreFetch(context: Context) {
        fbNativePreFetch = Native_Ads.getInstance().loadFbNativeAd(context) {}
    }

    fun prefetchAdmobNativeForDialogs(context: Context) {
        Native_Ads.getInstance().loadAdmobNativeAd(context) { ad -> admobNativeForDialogs = ad }
    }

    /**
     * Loads into a dialog's slots: Audience Network into adLayout, else AdMob into admobLayout, else the placeholder
     * imageLayout. The "fb_native_splash_template" setting "slctr" picks the tall templates.
     */
    fun loadFbNativeForDialogs(context: Context, adLayout: NativeAdLayout, imageLayout: RelativeLayout, admobLayout: FrameLayout) {
        Native_Ads.getInstance().loadNativeInto(context, adLayout, imageLayout, admobLayout,
            PowerPreference.getDefaultFile().getString(AppConstants.fb_native_splash_template).equals("slctr", true))
    }

    fun inflateFbAdLctr(context: Context, nativeAd: NativeAd, nativeAdLayout: NativeAdLayout) {
        Native_Ads.getInstance().inflateFbAd(context, nativeAd, nativeAdLayout)
    }

    fun inflateFbAdHctr(context: Context, nativeAd: NativeAd, nativeAdLayout: NativeAdLayout) {
        Native_Ads.getInstance().inflateFbAdHctr(context, nativeAd, nativeAdLayout)
    }

    fun populateUnifiedNativeAdLctr(context: Context, ad: UnifiedNativeAd, frame: FrameLayout) {
        Native_Ads.getInstance().populateAdmobNative(context, ad, frame, R.layout.admob_native_lctr)
    }

    fun populateUnifiedNativeAdHctr(context: Context, ad: UnifiedNativeAd, frame: FrameLayout) {
        Native_Ads.getInstance().populateAdmobNative(context, ad, frame, R.layout.admob_native_hctr)
    }
}
