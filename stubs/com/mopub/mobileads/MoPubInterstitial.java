/*
 * Stand-in for MoPub's com.mopub.mobileads.MoPubInterstitial: a full-screen ad. A load is never filled, so it is never
 * ready and show() shows nothing.
 */
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubInterstitial {
    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void load() {
    }

    public boolean isReady() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
