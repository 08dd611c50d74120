package com.android.gpsnavigation.ads_manager

/** Shows the interstitial preloaded at the splash when it has loaded, on the way from the permission screen. */
class InterSplash {
    init {
        Interstitial_Ads.showLoaded {}
    }
}
