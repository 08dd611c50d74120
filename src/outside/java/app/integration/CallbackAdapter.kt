/*
 * Serves several callback interfaces from one adapter, reading the untyped target and argument
 * fields differently for each interface method and, inside apply, for each kind. Callers must pass
 * values of the exact types each method casts to, or a ClassCastException is thrown when the
 * method runs.
 */
package app.integration

import android.database.sqlite.SQLiteDatabase

import com.google.android.gms.tasks.OnFailureListener
import com.mapbox.common.location.GoogleLiveTrackingClient
import com.mapbox.common.location.LocationClientStartStopCallback

import consent.ConsentManager

class CallbackAdapter(
    val target: Any?,
    val kind: Int,
    val argument: Any?
) : o.a_2, q7.a_2.a_3, p7.r.a_2, OnFailureListener, ua.b_2 {

    override fun a(formError: ua.f) {
        val consentForm = target as ConsentManager
        val listener = argument as ua.b_2
        // The loading flag is cleared before the listener is called, so the listener already sees
        // the manager as not loading. The event is logged afterwards.
        consentForm.isLoading = false
        listener.a(formError)
        consentForm.logEvent(
            "Failed_to_fetch_consent_dialog_with_error_" + formError.a
        )
    }

    override fun apply(database: Any?): Any? {
        return when (kind) {
            0 -> {
                (database as e4.b_2).y(target as String?, argument as Array<Any?>?)
                null
            }
            else -> {
                val readerSelf = target as p7.r
                val key = argument as i7.s_2
                // A null context id returns false without running a query. Otherwise the result is
                // whether moveToNext finds at least one events row for that id. The cursor is
                // closed by use.
                val contextId = p7.r.s(database as SQLiteDatabase, key)
                if (contextId == null) {
                    false
                } else {
                    val cursor = readerSelf.p().rawQuery(
                        "SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                        arrayOf(contextId.toString())
                    )
                    cursor.use { it.moveToNext() }
                }
            }
        }
    }

    override fun c(): Any? {
        val instance = target as o7.k_2
        val key = argument as i7.s_2
        return instance.c.E(key)
    }

    override fun onFailure(e: Exception) {
        GoogleLiveTrackingClient.e(
            target as LocationClientStartStopCallback,
            argument as GoogleLiveTrackingClient,
            e
        )
    }
}
