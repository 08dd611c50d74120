/*
 * One queued interstitial request: the arguments InterstitialAd.load needs, plus a log name.
 */
package app.requestmanager

import android.content.Context
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

data class InterstitialRequestQueue(
    val context: Context,
    val adId: String,
    val loadCallback: InterstitialAdLoadCallback,
    val name: String
)
