/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.AudienceNetworkAds: the SDK's start, kept as a flag.
 */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
