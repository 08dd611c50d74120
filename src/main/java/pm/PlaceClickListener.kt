package pm

/** Receives the ad layer's analytics events (NativeAdHost.eventListener). */
interface PlaceClickListener {
    /** A named event, e.g. "Premium_Shown". */
    fun logEvent(eventKey: String)

    /** A native ad was asked for at the named placement. */
    fun onAdRequested(placeName: String)
}
