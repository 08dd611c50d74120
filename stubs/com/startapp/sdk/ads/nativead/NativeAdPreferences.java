/*
 * Stand-in for StartApp's com.startapp.sdk.ads.nativead.NativeAdPreferences: what a native load asks for. No ad is
 * served, so the stand-in has no use for the answers.
 */
package com.startapp.sdk.ads.nativead;

public class NativeAdPreferences {
    public NativeAdPreferences setAdsNumber(int adsNumber) {
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int primaryImageSize) {
        return this;
    }
}
