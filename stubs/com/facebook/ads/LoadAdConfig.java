/*
 * Part of the Facebook Audience Network stand-in: what an ad's buildLoadAdConfig() builds and loadAd(...) takes (the
 * listener). The stand-in has no ad to serve, so a load reports no fill to that listener later on the main thread,
 * as the SDK answers asynchronously.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public final class LoadAdConfig<L extends AdListener> {
    private L listener;

    LoadAdConfig() {
    }

    public LoadAdConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public LoadAdConfig<L> build() {
        return this;
    }

    void reportNoFill(Ad ad) {
        L target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onError(ad, AdError.NO_FILL));
        }
    }
}
