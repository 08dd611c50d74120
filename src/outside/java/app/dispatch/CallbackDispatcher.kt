/*
 * Implements several unrelated callback interfaces over one untyped target, and each override
 * casts target to the type its own callback needs. A dispatcher registered under a callback whose
 * type the target lacks therefore throws ClassCastException on its first call. The overrides keep
 * no state besides target, so they can run in any order.
 */
package app.dispatch

import app.events.h0_2
import android.util.Log
import com.android.gpsnavigation.ui.parkingmanager.PinParking
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import kotlinx.coroutines.g_2
import kotlinx.coroutines.p0_2
import lb.a0_2

// Shared callback: which behaviour runs depends on the interface invoked and the type of target.
class CallbackDispatcher(private val target: Any) :
    y8.b_2.b_3,
    com.applovin.exoplayer2.l.p_2.a_2<com.applovin.exoplayer2.a.b_2>,
    q7.a_2.a_3<Any?>,
    w0.j_2,
    y8.b_2.c_2,
    Continuation<a0_2, Boolean>,
    SuccessContinuation<pc.f, com.google.firebase.remoteconfig.internal.b_2.a_2> {

    override fun invoke(listener: com.applovin.exoplayer2.a.b_2) {
        com.applovin.exoplayer2.a.a_2.q(target as com.applovin.exoplayer2.a.b_2.a_2, listener)
    }

    /**
     * Returns true once the report is enqueued even if its file survives, because File.delete
     * returns false instead of throwing and that case is only logged; a failed task logs its
     * exception and returns false.
     */
    override fun then(task: Task<a0_2>): Boolean {
        return if (task.isSuccessful) {
            val result = task.result
            val logger = ci.c_2.d
            logger.h("Crashlytics report successfully enqueued to DataTransport: " + result.c())
            val file: File = result.b()
            if (file.delete()) {
                logger.h("Deleted report file: " + file.path)
            } else {
                logger.n("Crashlytics could not delete report file: " + file.path, null)
            }
            true
        } else {
            Log.w(
                "FirebaseCrashlytics",
                "Crashlytics report could not be enqueued to DataTransport",
                task.exception
            )
            false
        }
    }

    /**
     * Ignores value and returns an already-completed task holding the cast target.
     */
    override fun then(value: pc.f): Task<com.google.firebase.remoteconfig.internal.b_2.a_2> {
        val d = target as com.google.firebase.remoteconfig.internal.b_2.a_2
        com.google.firebase.remoteconfig.internal.b_2.j
        return Tasks.forResult(d)
    }

    /**
     * Piecewise: at or above e*d it gives ((value - f)^(1/a) - c)/b, below it (value - g)/d; with
     * d = 2, e = 0.5 and g = 0, value 0.4 is below 1 and gives 0.2.
     */
    override fun d(value: Double): Double {
        val cc = target as w0.u_2
        val e = cc.e
        val d = cc.d
        return if (value >= e * d) {
            (Math.pow(value - cc.f, 1.0 / cc.a) - cc.c) / cc.b
        } else {
            (value - cc.g) / d
        }
    }

    override fun c(): Any? {
        (target as o7.m_2).apply {
            for (context in b.q()) {
                c.b(context, 1)
            }
        }
        return null
    }

    /**
     * The !! throws NullPointerException while googleMap is null; the LatLng read from it is
     * handed to a new CameraTargetTask.
     */
    override fun a() {
        (target as PinParking).apply {
            val latLng: LatLng = googleMap!!.d().c
            g_2.c(h0_2.s(this), p0_2.b, null, PinParking.CameraTargetTask(this, latLng, null), 2)
        }
    }
}
