package veltelix.app.ads

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Saves the ad in AdRegistry.nativeAdE first, then hands it to nativeAdLiveData.
 */
object NativeAdStoreE : (NativeAd) -> Unit {
    override fun invoke(ad: NativeAd) {
        AdRegistry.nativeAdE = ad
        AdsManager.nativeAdLiveData.h(ad)
    }
}
