package veltelix.app.ads

import com.google.android.gms.ads.nativead.NativeAd

object NativeAdLoadHandler : (NativeAd) -> Unit {
	override fun invoke(nativeAd: NativeAd) {
		// Set before the LiveData update, so observers can already read loadedNativeAd.
		AdRegistry.loadedNativeAd = nativeAd
		AdsManager.nativeAdLiveData.value = nativeAd
	}
}
