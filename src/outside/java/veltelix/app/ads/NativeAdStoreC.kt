package veltelix.app.ads

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Saves the ad in AdRegistry.nativeAdC first, then hands it to nativeAdLiveData.
 */
object NativeAdStoreC : (NativeAd) -> Unit {
    override fun invoke(ad: NativeAd) {
        AdRegistry.nativeAdC = ad
        AdsManager.nativeAdLiveData.h(ad)
    }
}
