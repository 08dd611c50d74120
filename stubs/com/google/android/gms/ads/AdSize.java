/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize: the banner sizes the app asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
