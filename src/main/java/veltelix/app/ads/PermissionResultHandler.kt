/*
 * On true, forwards true to the callback; on false, resets the interstitial event count and shows
 * an interstitial with NoOpBooleanCallbackUpsilon, leaving the callback uncalled.
 */
package veltelix.app.ads

import android.app.Activity

class PermissionResultHandler(private val activity: Activity,private val callback: (Boolean) -> Unit) : Function1<Boolean, Unit> {
    override fun invoke(permissionResult: Boolean) {
        if (permissionResult) {

            callback.invoke(true)

        } else {
            AdsManager.interstitialEventCount = 0
            AdsManager.showInterstitial(activity, NoOpBooleanCallbackUpsilon)
        }
    }
}
