/*
 * One queued banner request: the view to load and a log name.
 */
package app.requestmanager

import com.google.android.gms.ads.AdView

data class BannerRequestQueue(
    val adView: AdView,
    val name: String
)
