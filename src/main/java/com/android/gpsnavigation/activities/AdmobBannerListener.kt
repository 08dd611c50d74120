package com.android.gpsnavigation.activities

import com.google.android.gms.ads.AdListener

/**
 * An AdMob banner's listener; the banner is already in its container, so nothing more is done.
 */
class AdmobBannerListener : AdListener()
