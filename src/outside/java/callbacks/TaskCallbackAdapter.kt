/*
 * Adapts one owner and callback pair to three callback interfaces, and each override casts both
 * fields to the types it expects. An instance therefore works only through the interface that
 * matches the objects it was built with. a() marks consent info as updated, notifies the listener,
 * then reads the stored consent status and logs a label for it. then() and onSuccess() only
 * forward their arguments.
 */
package callbacks

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.b_2
import com.mapbox.common.location.GoogleLiveTrackingClient
import com.mapbox.common.location.LocationClientStartStopCallback

import consent.ConsentManager

import s8.g1_2

class TaskCallbackAdapter(
    @JvmField val owner: Any?,
    @JvmField val callback: Any?,
) : Continuation<Any?, Any?>, OnSuccessListener<Any?>, ua.c_2 {

    override fun a() {
        val consentManager = owner as ConsentManager
        val listener = callback as ua.c_2
        consentManager.isInfoUpdated = true
        listener.a()
        tm.l_2.a
        val consentInformation: g1_2 = consentManager.consentInformation
        // The flag f is read under the lock on d, and the stored status is read only when f is
        // true; otherwise the status stays 0 and is logged as unknown.
        val canReadStatus = synchronized(consentInformation.d) {
            consentInformation.f
        }
        var consentStatus = 0
        if (canReadStatus) {
            consentStatus = consentInformation.a.b.getInt("consent_status", 0)
        }
        // Values outside 0 to 3 are logged as an invalid status.
        val value = when (consentStatus) {
            0 -> "Consent_Status_Unknown"
            1 -> "Consent_Not_Required"
            2 -> "Consent_is_Required"
            3 -> ""
            else -> "Got_an_invalid_Consent_information"
        }
        consentManager.logEvent(value)
    }

    override fun then(task: Task<Any?>): Any? {
        // Passes 0L with the task and the callback, cast as a map, to b_2.b.
        return (owner as b_2).b(0L, task, callback as Map<*, *>?)
    }

    override fun onSuccess(result: Any?) {
        GoogleLiveTrackingClient.c(
            owner as LocationClientStartStopCallback,
            callback as GoogleLiveTrackingClient,
            result as Void?,
        )
    }
}
