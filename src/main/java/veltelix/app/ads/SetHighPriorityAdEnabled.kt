/*
 * Forwards each Boolean to AdsManager.onNativeEvent, tagged with high priority.
 */
package veltelix.app.ads

import adtypes.AdPriority

object SetHighPriorityAdEnabled : (Boolean) -> Unit {
    override fun invoke(booleanValue: Boolean) {
        AdsManager.onNativeEvent(AdPriority.HIGH, booleanValue)
    }
}
