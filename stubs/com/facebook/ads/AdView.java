/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.AdView: a banner view. It stays empty; a load reports no
 * fill.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadAdConfig<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        config.reportNoFill(this);
    }

    public void destroy() {
    }
}
