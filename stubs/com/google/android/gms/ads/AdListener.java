/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (the API before version 20, where a failed
 * load gives an error code).
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
