package adsupport

import android.app.Activity
import android.content.Context

/**
 * The ad-consent step before the ads start. No consent-form service is reachable from this app,
 * so there is never a form to show: showConsent reports the step as done with no error.
 */
class ConsentManager {

    fun interface DismissListener {
        fun onConsentFormDismissed(formError: String?)
    }

    var isInitialized = false
        private set

    fun initialize(context: Context) {
        isInitialized = true
    }

    fun showConsent(activity: Activity, listener: DismissListener) {
        listener.onConsentFormDismissed(null)
    }
}
