/*
 * Stand-in for StartApp's com.startapp.sdk.adsbase.StartAppAd: an interstitial. A load is never filled: the listener
 * hears onFailedToReceiveAd later on the main thread, as the SDK answers asynchronously.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd implements Ad {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToReceiveAd(this));
    }
}
