package veltelix.app.ads

import androidx.appcompat.app.AppCompatActivity

/**
 * Ignores its argument: always clears the count, reports true, then shows an interstitial.
 */
class ConsentGrantedHandler(private val activity: AppCompatActivity, private val callback: (Boolean) -> Unit) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        AdRegistry.interstitialEventCount = null
        callback.invoke(true)
        AdRegistry.InterstitialEvents.showInterstitial(activity, BooleanIgnorer10)
    }
}
