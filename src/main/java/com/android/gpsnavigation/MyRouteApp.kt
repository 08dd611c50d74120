/*
 * Serves as the Application class, giving static access to itself and initializing preferences and
 * ad SDKs at process start. The instance is stored during construction, which comes before
 * onCreate. onCreate must run PowerPreference.init before any preference read, such as the ones in
 * AppConstants. It also connects the ad layer's event listener to Firebase Analytics and starts
 * MoPub with a Facebook adapter setting.
 */
package com.android.gpsnavigation

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.android.gpsnavigation.utils.AudienceNetworkInitializeHelper
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.mopub.common.MoPub
import com.preference.PowerPreference
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.mobileads.FacebookAdapterConfiguration
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import adsupport.ConsentManager
import pm.PlaceClickListener
import veltelix.app.ads.AdsManager
import veltelix.app.ads.NativeAdHost

class MyRouteApp : MultiDexApplication() {

    companion object {
        private var instance: MyRouteApp? = null
        /**
         * Casts the stored instance, so calling this before the Application object is constructed
         * throws instead of returning null.
         */
        fun applicationContext(): MyRouteApp {
            return instance as MyRouteApp
        }
    }

    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this as Context)
        // Must precede every PowerPreference.getDefaultFile call elsewhere in the app.
        PowerPreference.init(this)

        AudienceNetworkAds.initialize(this)
        // The completion callback is empty, so the initialization result is not checked.
        MobileAds.initialize(this) {}
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID")
        StartAppAd.disableSplash()

        AudienceNetworkInitializeHelper.initialize(this)
        AdsManager.consentManager = ConsentManager()
        // The ad and billing layers report their named events through this listener.
        NativeAdHost.eventListener = object : PlaceClickListener {
            override fun logEvent(eventKey: String) {
                // Each event is logged under its key with an empty Bundle, so only the event name
                // reaches Analytics.
                FirebaseAnalytics.getInstance(this@MyRouteApp).logEvent(eventKey, Bundle())
            }

            // Ad requests are accepted but produce no action here.
            override fun onAdRequested(placeName: String) {}
        }

        val mediatedNetworkConfiguration: MutableMap<String, String> = HashMap()
        // This map is registered under the Facebook adapter's class simple name and enables its
        // "native_banner" option.
        mediatedNetworkConfiguration["native_banner"] = "true"
        val sdkConfiguration: SdkConfiguration.Builder =
            SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID")
        sdkConfiguration.withMediatedNetworkConfiguration(
            FacebookAdapterConfiguration::class.java.simpleName,
            mediatedNetworkConfiguration
        )

        // Initialization completes asynchronously; the listener only writes a log line at error
        // level when it finishes.
        MoPub.initializeSdk(
            this,
            sdkConfiguration.build(),
            SdkInitializationListener { Log.e("MOPUB_SDK", "Initialized Successfully") })
    }


    init {
        // Runs during construction, before onCreate, so applicationContext() works from then on.
        instance = this
    }

}
