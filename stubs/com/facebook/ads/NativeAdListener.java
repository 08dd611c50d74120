/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdListener: an AdListener that also hears when a
 * native ad's media are downloaded.
 */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
