package veltelix.app.ads

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.FrameLayout
import android.widget.TextView
import app.requestmanager.RequestScheduler
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The AdMob slots behind AdsManager: five native and five interstitial ads loaded ahead, the
 * banner, and the ad event log. A slot holds its ad once loaded and is emptied when the ad is
 * shown; a failed load leaves it empty and reports false to the load's callback.
 */
object AdRegistry {

    private val nativeSlots = arrayOfNulls<NativeAd>(5)
    private val interstitialSlots = arrayOfNulls<InterstitialAd>(5)
    private val nativeLoading = Array(5) { false }
    private val interstitialLoading = Array(5) { false }

    var nativeAd1 by Slot(nativeSlots, 0)
    var nativeAd2 by Slot(nativeSlots, 1)
    var nativeAd3 by Slot(nativeSlots, 2)
    var nativeAd4 by Slot(nativeSlots, 3)
    var nativeAd5 by Slot(nativeSlots, 4)
    var interstitialAd1 by Slot(interstitialSlots, 0)
    var interstitialAd2 by Slot(interstitialSlots, 1)
    var interstitialAd3 by Slot(interstitialSlots, 2)
    var interstitialAd4 by Slot(interstitialSlots, 3)
    var interstitialAd5 by Slot(interstitialSlots, 4)
    val isNativeAd1Loading by Slot(nativeLoading, 0)
    val isNativeAd2Loading by Slot(nativeLoading, 1)
    val isNativeAd3Loading by Slot(nativeLoading, 2)
    val isNativeAd4Loading by Slot(nativeLoading, 3)
    val isNativeAd5Loading by Slot(nativeLoading, 4)
    val isInterstitialAd1Loading by Slot(interstitialLoading, 0)
    val isInterstitialAd2Loading by Slot(interstitialLoading, 1)
    val isInterstitialAd3Loading by Slot(interstitialLoading, 2)
    val isInterstitialAd4Loading by Slot(interstitialLoading, 3)
    val isInterstitialAd5Loading by Slot(interstitialLoading, 4)

    /** The latest native ad loaded into any slot. */
    var loadedNativeAd: NativeAd? = null

    /** Loads asked for, loads that failed, and interstitials shown. */
    var requestCount = 0
    var retryCount = 0
    var shownCount = 0

    /** Wait before each request of a type, in milliseconds (set from remote config). */
    var bannerDelay = 5_000L
    var nativeDelay = 5_000L
    var interstitialDelay = 5_000L

    /** The loaded rewarded ad; emptied when it is used. */
    var rewardedAd: RewardedAd? = null

    /** Banner loads asked for by the fallback chain (BannerAdListener and the banner listeners after it). */
    var bannerRequestCount = 0

    /** Queues the fallback banner loads, one per bannerDelay. */
    val requestManager by lazy { RequestScheduler() }

    /** The event side of the registry, as the banner listeners reach it. */
    val interstitialEvents: AdRegistry
        get() = this

    private val handler = Handler(Looper.getMainLooper())

    fun loadNativeAd1(activity: Activity, callback: (Boolean) -> Unit) = loadNative(activity, 0, callback)
    fun loadNativeAd2(activity: Activity, callback: (Boolean) -> Unit) = loadNative(activity, 1, callback)
    fun loadNativeAd3(activity: Activity, callback: (Boolean) -> Unit) = loadNative(activity, 2, callback)
    fun loadNativeAd4(activity: Activity, callback: (Boolean) -> Unit) = loadNative(activity, 3, callback)
    fun loadNativeAd5(activity: Activity, callback: (Boolean) -> Unit) = loadNative(activity, 4, callback)
    fun loadInterstitialAd1(activity: Activity, callback: (Boolean) -> Unit) = loadInterstitial(activity, 0, callback)
    fun loadInterstitialAd2(activity: Activity, callback: (Boolean) -> Unit) = loadInterstitial(activity, 1, callback)
    fun loadInterstitialAd3(activity: Activity, callback: (Boolean) -> Unit) = loadInterstitial(activity, 2, callback)
    fun loadInterstitialAd4(activity: Activity, callback: (Boolean) -> Unit) = loadInterstitial(activity, 3, callback)
    fun loadInterstitialAd5(activity: Activity, callback: (Boolean) -> Unit) = loadInterstitial(activity, 4, callback)

    private fun loadNative(context: Context, slot: Int, callback: (Boolean) -> Unit) {
        nativeLoading[slot] = true
        requestCount++
        val loader = AdLoader.Builder(context, "NativeAd${slot + 1}")
            .forNativeAd { ad ->
                nativeLoading[slot] = false
                nativeSlots[slot] = ad
                loadedNativeAd = ad
                // The AdsManager observer fills the next layout waiting for a native ad.
                AdsManager.nativeAdLiveData.value = ad
                callback(true)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    nativeLoading[slot] = false
                    retryCount++
                    callback(false)
                }
            }).build()
        handler.postDelayed({ loader.loadAd(AdRequest.Builder().build()) }, nativeDelay)
    }

    private fun loadInterstitial(context: Context, slot: Int, callback: (Boolean) -> Unit) {
        interstitialLoading[slot] = true
        requestCount++
        handler.postDelayed({
            InterstitialAd.load(context, "InterstitialAd${slot + 1}", AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        interstitialLoading[slot] = false
                        interstitialSlots[slot] = ad
                        callback(true)
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        interstitialLoading[slot] = false
                        retryCount++
                        callback(false)
                    }
                })
        }, interstitialDelay)
    }

    /** Empties the ad's slot and shows it; the callback gets its full-screen events. */
    fun showInterstitialAd(activity: Activity, ad: InterstitialAd, callback: FullScreenContentCallback) {
        interstitialSlots.indexOf(ad).let { if (it >= 0) interstitialSlots[it] = null }
        ad.setFullScreenContentCallback(callback)
        onInterstitialShow()
        ad.show(activity)
    }

    /** Loads the rewarded ad; the callback gets true once it is held, false when the load fails. */
    fun loadRewarded(activity: Activity, callback: (Boolean) -> Unit) {
        requestCount++
        RewardedAd.load(activity, "RewardedAd", AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
                callback(true)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                retryCount++
                callback(false)
            }
        })
    }

    /** Called when a loaded interstitial is about to be shown on the activity. */
    fun prepareInterstitial(activity: Activity) {
        AdsManager.currentActivity = activity
        logEvent("Admob_Interstitial_Loaded")
    }

    /** An ad click counts toward nativeAdsThreshold, after which native placements stop. */
    fun registerAdClick() {
        AdsManager.noAdsCounter++
    }

    /** Ads are hidden for premium users and while there is no network. */
    fun shouldHideAds(context: Context): Boolean =
        AdsManager.adConfig.isPremium || !NativeAdHost.isNetworkAvailable(context)

    fun logEvents(vararg events: String) {
        events.forEach { logEvent(it) }
    }

    fun onInterstitialShow() {
        shownCount++
        logEvent("Admob_Interstitial_Show")
    }

    /** Shows the loaded native ad full screen; the callback gets true when it is closed, false when there is none. */
    fun showNativeFullScreen(activity: Activity, callback: (Boolean) -> Unit) {
        if (loadedNativeAd == null) {
            callback(false)
            return
        }
        val container = FrameLayout(activity)
        populateNativeAd(activity, container, "NativeFullScreen")
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(container)
        dialog.setOnDismissListener { callback(true) }
        dialog.show()
    }

    /** Puts the loaded native ad into the layout in place of its placeholder. */
    fun populateNativeAd(activity: Activity, layout: FrameLayout, callingPlaceName: String) {
        val ad = loadedNativeAd ?: return
        val adView = NativeAdView(activity)
        val headline = TextView(activity)
        headline.text = ad.headline
        adView.addView(headline)
        adView.setHeadlineView(headline)
        adView.setNativeAd(ad)
        nativeSlots.indexOf(ad).let { if (it >= 0) nativeSlots[it] = null }
        layout.removeAllViews()
        layout.addView(adView)
        logEvent("NativeAd_Shown_$callingPlaceName")
    }

    fun populateNativeAdWithCallback(activity: Activity, layout: FrameLayout, callingPlaceName: String, callback: (Boolean) -> Unit) {
        populateNativeAd(activity, layout, callingPlaceName)
        callback(loadedNativeAd != null)
    }

    /** Loads a banner into the container; without an answer the container keeps what it holds. */
    @JvmStatic
    fun showBannerAd(activity: Activity, container: FrameLayout) {
        val adView = AdView(activity)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdUnitId("BannerAd")
        // On a failed load BannerAdListener goes on to the fallback units.
        adView.setAdListener(BannerAdListener(container, adView, activity))
        requestCount++
        handler.postDelayed({ adView.loadAd(AdRequest.Builder().build()) }, bannerDelay)
    }

    @JvmStatic
    fun logEvent(event: String) {
        Log.d("eventKey", event)
    }

    private class Slot<T>(private val array: Array<T>, private val index: Int) : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = array[index]

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            array[index] = value
        }
    }
}
