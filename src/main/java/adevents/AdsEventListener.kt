package adevents

import adtypes.AdsEvent

/** Told by AdsManager when the first interstitial and native answers are in. */
interface AdsEventListener {
    fun onAdsEvent(event: AdsEvent)
}
