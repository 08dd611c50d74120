/*
 * Runs a deferred native-ad display using activity, container and place name shared through
 * NativeAdHost, which must all be set before this runs.
 */
package app.ads2

import android.app.Activity
import android.widget.FrameLayout
import veltelix.app.ads.AdRegistry
import veltelix.app.ads.AdsManager
import veltelix.app.ads.NativeAdHost

class AdDisplayTask : Runnable {
  override fun run() {
    // Only show the ad while both the activity and its container are still alive.
    val activity = NativeAdHost.activityRef!!.get()
    // A null activityRef or containerRef throws, while a reference whose get() returns null simply
    // ends the run.
    if (activity == null || NativeAdHost.containerRef!!.get() == null) return
    // Only the exact tag "withNoAds" goes to AdsManager; any other tag, including null, goes to
    // AdRegistry.
    if (NativeAdHost.extraTag == "withNoAds") {
      AdsManager.attachNativeAd(
          NativeAdHost.activityRef!!.get() as Activity,
          NativeAdHost.containerRef!!.get() as FrameLayout,
          NativeAdHost.placeName!!
      )
    } else {
      AdRegistry.populateNativeAd(
          NativeAdHost.activityRef!!.get() as Activity,
          NativeAdHost.containerRef!!.get() as FrameLayout,
          NativeAdHost.placeName!!
      )
    }
  }
}
