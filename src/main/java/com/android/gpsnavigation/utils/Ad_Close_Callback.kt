package com.android.gpsnavigation.utils

/** Told when an interstitial shown before an action has closed, or at once when none was shown. */
interface Ad_Close_Callback {
    fun interAdClosed()
}
