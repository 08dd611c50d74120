/*
 * When the ad loads, readies the activity in AdRegistry and wires a dismiss callback that forwards
 * to adEvent. It then schedules a UiDispatchRunnable for this ad and activity on the main thread.
 */
package app.ads2

import adloading.AdLoader
import adloading.LoadResult
import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.interstitial.InterstitialAd
import veltelix.app.ads.AdRegistry
import veltelix.app.ads.InterstitialCallbackTrueOnDismiss
import veltelix.app.ads.AdsManager
import app.map.liveearth.UiDispatchRunnable as ShowAdRunnable

class ActivityInterstitialListener(
  val activity: Activity,
  val ad: InterstitialAd,
  val adEvent: (Boolean) -> Unit
) : AdLoader.Listener {
  override fun onAdLoaded(result: LoadResult?) {
    AdRegistry.prepareInterstitial(activity)
    ad.fullScreenContentCallback = InterstitialCallbackTrueOnDismiss(adEvent)
    // The delay comes from the adShowDelay string in the ad config, so a non-numeric value throws
    // NumberFormatException here.
    Handler(Looper.getMainLooper()).postDelayed(ShowAdRunnable(this.ad, 5, this.activity), java.lang.Long.parseLong(AdsManager.Companion.adConfig.adShowDelay))
  }
}
