/*
 * On any value, clears AdRegistry.rewardedAd, reports true to the callback regardless, then starts
 * loading another rewarded ad.
 */
package veltelix.app.ads

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

class RewardedShowCallback(
    activity: AppCompatActivity,
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    private val activity: Activity = activity

    override fun invoke(value: Boolean) {
        AdRegistry.rewardedAd = null
        callback(true)

        AdRegistry.loadRewarded(activity, IgnoreBooleanC1)
    }
}
