/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener. A failed load is reported through both
 * failure methods: the error code (the API before version 20) and the LoadAdError (version 20 and later); a listener
 * overrides the one of its API version.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
