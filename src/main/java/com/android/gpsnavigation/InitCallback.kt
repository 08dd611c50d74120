package com.android.gpsnavigation

/**
 * Receives the ads SDK init flag from MyRouteApp; nothing depends on its value.
 */
object InitCallback : Function1<Boolean, Unit> {
    override fun invoke(initialized: Boolean) {
        // Nothing to do once the ads SDK reports its state
    }
}
