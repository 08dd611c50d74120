/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAd (version 20 and later). Native loads
 * are never filled (see AdLoader), so no instance is ever handed out.
 */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract String getHeadline();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
