/*
 * Forwards each Boolean to AdsManager.onNativeEvent, tagged with low priority.
 */
package veltelix.app.ads

import adtypes.AdPriority

object SetLowPriorityAdEnabled : (Boolean) -> Unit {
    override fun invoke(booleanValue: Boolean) {
        AdsManager.onNativeEvent(AdPriority.LOW, booleanValue)
    }
}
