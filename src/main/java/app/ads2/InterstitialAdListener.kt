/*
 * When the ad loads, installs an InterstitialAdCallback around adEvent and schedules a
 * UiDispatchRunnable for this ad on the main thread.
 */
package app.ads2

import adloading.AdLoader
import adloading.LoadResult
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.map.liveearth.UiDispatchRunnable
import veltelix.app.ads.AdsManager
import veltelix.app.ads.InterstitialAdCallback

class InterstitialAdListener(
    val activity: AppCompatActivity,
    val ad: InterstitialAd,
    val adEvent: (Boolean) -> Unit,
) : AdLoader.Listener {
  /**
   * Unlike the other load listeners, this one does not call AdRegistry.prepareInterstitial before
   * showing.
   */
  override fun onAdLoaded(result: LoadResult?) {
    InterstitialAdCallback(adEvent).apply {
      ad.fullScreenContentCallback = this

    }
    // A non-numeric adShowDelay throws NumberFormatException here.
    Handler(Looper.getMainLooper()).postDelayed(
        UiDispatchRunnable(this.ad, 3, this.activity),
        java.lang.Long.parseLong(AdsManager.adConfig.adShowDelay)
    )
  }
}
