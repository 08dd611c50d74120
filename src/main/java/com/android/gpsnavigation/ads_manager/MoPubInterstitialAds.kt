package com.android.gpsnavigation.ads_manager

import android.app.Activity
import com.mopub.mobileads.MoPubInterstitial
import com.preference.PowerPreference

/**
 * The MoPub interstitials: one loaded at the splash and shown as the dashboard opens (ad unit "mopub_inter"), one
 * loaded on the dashboard and shown when leaving it ("mopub_inter_exit"). Callers show them when ready.
 */
class MoPubInterstitialAds {
    companion object {
        private var moPubInterstitial: MoPubInterstitial? = null
        private var moPubInterstitialExit: MoPubInterstitial? = null

        fun getMoPubInterstitial(): MoPubInterstitial? {
            return moPubInterstitial
        }

        fun getMoPubInterstitialExit(): MoPubInterstitial? {
            return moPubInterstitialExit
        }

        fun loadMoPubInterstitial(activity: Activity) {
            moPubInterstitial?.destroy()
            moPubInterstitial = MoPubInterstitial(activity, PowerPreference.getDefaultFile().getString("mopub_inter"))
            moPubInterstitial!!.load()
        }

        fun loadMoPubInterstitialExit(activity: Activity) {
            moPubInterstitialExit?.destroy()
            moPubInterstitialExit = MoPubInterstitial(activity, PowerPreference.getDefaultFile().getString("mopub_inter_exit"))
            moPubInterstitialExit!!.load()
        }
    }
}
