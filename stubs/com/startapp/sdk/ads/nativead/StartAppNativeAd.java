/*
 * Stand-in for StartApp's com.startapp.sdk.ads.nativead.StartAppNativeAd: loads native ads. A load is never filled:
 * the list of received ads stays empty and the listener hears onFailedToReceiveAd later on the main thread.
 */
package com.startapp.sdk.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import java.util.ArrayList;

public class StartAppNativeAd implements Ad {
    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    public void loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToReceiveAd(this));
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
