/*
 * Ignores its argument: resets the interstitial event count, reports true to the callback, then
 * shows an interstitial whose result BooleanIgnorer10 drops.
 */
package veltelix.app.ads

import androidx.appcompat.app.AppCompatActivity

class ConsentGrantedHandler(private val activity: AppCompatActivity, private val callback: (Boolean) -> Unit) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        AdsManager.interstitialEventCount = 0
        callback.invoke(true)
        AdsManager.showInterstitial(activity, BooleanIgnorer10)
    }
}
