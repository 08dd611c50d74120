package veltelix.app.ads

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Saves the ad in AdRegistry.nativeAdF first, then hands it to nativeAdLiveData.
 */
object NativeAdStoreF : (NativeAd) -> Unit {
    override fun invoke(ad: NativeAd) {
        AdRegistry.nativeAdF = ad
        AdsManager.nativeAdLiveData.h(ad)
    }
}
