package com.android.gpsnavigation.utils

import android.content.Context
import com.facebook.ads.AudienceNetworkAds

/** Starts the Audience Network SDK unless it has already started in this process. */
object AudienceNetworkInitializeHelper {
    fun initialize(context: Context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context)
        }
    }
}
