/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAdListener: an AdListener that also hears
 * when the full-screen ad opens and closes.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
