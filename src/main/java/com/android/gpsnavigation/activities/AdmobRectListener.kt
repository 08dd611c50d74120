package com.android.gpsnavigation.activities

import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView

/**
 * An AdMob rectangle's listener: on load the ad replaces what the layout held; on failure the
 * layout stays as it is.
 */
class AdmobRectListener(val adLayout: FrameLayout, val adView: AdView) : AdListener() {
    override fun onAdLoaded() {
        super.onAdLoaded()
        adLayout.removeAllViews()
        adLayout.addView(adView)
    }
}
