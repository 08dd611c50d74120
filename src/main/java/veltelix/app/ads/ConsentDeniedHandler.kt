package veltelix.app.ads

import android.app.Activity

/**
 * True reports true to callback; false shows an interstitial without calling back.
 */
class ConsentDeniedHandler(private val activity: Activity, private val callback: (Boolean) -> Unit) : Function1<Boolean, Unit> {
    override fun invoke(consentDenied: Boolean) {
        if (consentDenied) {
            callback.invoke(true)
        } else {
            // Cleared first so a due interstitial does not carry over.
            AdsManager.interstitialDue = false
            AdsManager.showInterstitial(activity, NoOpBooleanCallbackMu)
        }
    }
}
