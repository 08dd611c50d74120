package extensions

import android.app.Activity
import com.google.firebase.analytics.FirebaseAnalytics

/** Logs a named analytics event (no parameters) for this screen. */
fun Activity.trackEvent(event: String) {
    FirebaseAnalytics.getInstance(this).logEvent(event, null)
}
