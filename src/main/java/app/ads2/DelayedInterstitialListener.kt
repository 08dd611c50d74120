/*
 * When the ad loads, readies the activity in AdRegistry and wires a dismiss callback around
 * adEvent. It then schedules a UiDispatchRunnable for this ad on the main thread.
 */
package app.ads2

import adloading.AdLoader
import adloading.LoadResult
import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.map.liveearth.UiDispatchRunnable as DelayedAdShow
import veltelix.app.ads.AdRegistry
import veltelix.app.ads.InterstitialCallbackFalseOnDismiss

class DelayedInterstitialListener(
    val activity: Activity,
    val ad: InterstitialAd,
    val adEvent: (Boolean) -> Unit
) : AdLoader.Listener {
  override fun onAdLoaded(result: LoadResult?) {
    AdRegistry.prepareInterstitial(activity)
    ad.fullScreenContentCallback = InterstitialCallbackFalseOnDismiss(adEvent)
    // The delay here is a fixed 1500 ms and does not read the ad config.
    Handler(Looper.getMainLooper()).postDelayed(
        DelayedAdShow(this.ad, 2, this.activity),
        1500
    )
  }
}
