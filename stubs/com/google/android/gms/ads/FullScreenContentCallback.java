/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.FullScreenContentCallback (version 20 and later): events
 * of a full-screen ad. Nothing is ever shown here, so the ads never call it; the app's subclasses override these.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
