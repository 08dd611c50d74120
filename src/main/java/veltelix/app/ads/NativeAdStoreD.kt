package veltelix.app.ads

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Saves the ad in AdRegistry.loadedNativeAd first, then hands it to nativeAdLiveData.
 */
object NativeAdStoreD : (NativeAd) -> Unit {
    override fun invoke(ad: NativeAd) {
        AdRegistry.loadedNativeAd = ad
        AdsManager.nativeAdLiveData.value = ad
    }
}
