/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAdView (version 20 and later): the view
 * that shows a native ad; it keeps the headline view and the ad it was given.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }
}
