/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.AdSize: the banner size the app asks for.
 */
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
