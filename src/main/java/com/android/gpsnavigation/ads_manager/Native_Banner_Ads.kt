/*
 * Loads a Facebook Audience Network native banner ad and shows it inside a NativeAdLayout.
 * loadNAtiveBannerAd creates the ad, using a placement ID read from the default PowerPreference
 * file, and starts the load with a listener. When the load succeeds, the listener makes the layout
 * visible and passes the ad to inflateFBNativeBanner. That method inflates
 * native_banner_ad_layout, fills in the ad's text, ad choices view and icon, and registers the
 * call-to-action button for clicks. When the load fails, the layout is hidden. The ad is kept in a
 * companion property, so each call to loadNAtiveBannerAd replaces the ad that earlier listeners
 * read.
 */
package com.android.gpsnavigation.ads_manager

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.gpsnavigation.R
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.preference.PowerPreference

class Native_Banner_Ads {

    companion object {
        /**
         * Holds the ad most recently created by loadNAtiveBannerAd, and onAdLoaded reads it when
         * the callback fires.
         */
        var fbNativeBanner: NativeBannerAd? = null
        var nativeBannerAds : Native_Banner_Ads = Native_Banner_Ads()

        /**
         * Returns the shared instance that the companion creates when it is initialised.
         */
        fun getInstance() : Native_Banner_Ads {
            return if(nativeBannerAds != null){
                nativeBannerAds
            }else{
                nativeBannerAds = Native_Banner_Ads()
                nativeBannerAds
            }
        }
    }

    fun loadNAtiveBannerAd(context: Context, nativeAdLayout: NativeAdLayout) {
        fbNativeBanner?.apply {
            fbNativeBanner = null
        }
        // The placement ID comes from the key VRP_Native_Banner_Compass in the default
        // PowerPreference file, and the new ad replaces any earlier one in the shared property.
        fbNativeBanner = NativeBannerAd(context, PowerPreference.getDefaultFile().getString("VRP_Native_Banner_Compass"))
        val nativeAdListenerF1 = object: NativeAdListener {
            override fun onMediaDownloaded(p0: Ad?) {
                // Native ad finished downloading all assets
            }

            // On failure the whole layout is set to GONE so no empty ad slot stays on screen, and
            // the error is only logged.
            override fun onError(p0: Ad?, p1: AdError?) {
                nativeAdLayout.visibility = View.GONE
                Log.e("NATIVE BANNER", "$p0 | $p1")
                // Native ad failed to load
            }

            override fun onAdLoaded(ad: Ad?) {
                Log.e("NATIVE BANNER", "Loaded")
                nativeAdLayout.visibility = View.VISIBLE
                // The layout is made visible before the views are inflated, and the ad passed in
                // is whatever the shared property holds at this moment.
                inflateFBNativeBanner(context, fbNativeBanner!!, nativeAdLayout)
                // Native ad is loaded and ready to be displayed
            }

            override fun onAdClicked(ad: Ad?) {
                // Native ad clicked
            }

            override fun onLoggingImpression(ad: Ad?) {
                // Native ad impression
            }
        }
        // The listener is attached in the load config, so it must be built before loadAd is
        // called.
        fbNativeBanner!!.loadAd(
                fbNativeBanner!!.buildLoadAdConfig()
                        .withAdListener(nativeAdListenerF1)
                        .build()
        )
    }

    fun inflateFBNativeBanner(
            context: Context,
            fbNativeBanner: NativeBannerAd,
            nativeAdLayout: NativeAdLayout
    ) {
        // Drops any earlier view registration of this ad before new views are bound to it.
        fbNativeBanner.unregisterView()
        val inflater = LayoutInflater.from(context)
        // Inflate the Ad view.
        val adView: View =
                inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout as ViewGroup, false) as LinearLayout
        // The view is inflated with attachToRoot false and then added here explicitly.
        nativeAdLayout.addView(adView)

        // Add the AdOptionsView
        val adChoicesContainer : RelativeLayout = adView.findViewById(R.id.ad_choices_container_nb)
        // The container is cleared first, so after this call it holds just this one options view,
        // at index 0.
        val adOptionsView = AdOptionsView(context, fbNativeBanner, nativeAdLayout)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title_nb)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context_nb)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label_nb)
        val nativeAdIconView = adView.findViewById<MediaView>(R.id.native_icon_view_nb)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action_nb)
        nativeAdCallToAction.text = fbNativeBanner.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space in the row when the ad has no call
        // to action.
        nativeAdCallToAction.visibility = if (fbNativeBanner.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = fbNativeBanner.advertiserName
        nativeAdSocialContext.text = fbNativeBanner.adSocialContext
        sponsoredLabel.text = fbNativeBanner.sponsoredTranslation

        val clickableViews: MutableList<View> = ArrayList()
        // The call-to-action button is the only view in this list, so only it is registered as
        // clickable, together with adView and the icon MediaView.
        clickableViews.add(nativeAdCallToAction)

        // Register the CTA button to listen for clicks.
        fbNativeBanner.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews
        )
    }
}
