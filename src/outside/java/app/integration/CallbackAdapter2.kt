/*
 * Implements several callback interfaces in one class, casting owner to whatever type each method
 * needs. a branches on kind and stores the component obtained from the provider into a field of
 * the owner. For kind 2 it first logs at debug level. onComplete resolves the owner's pending task
 * source with null, and b sets e on the owner to true.
 */
package app.integration

import app.integration.x_2
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import lc.i0_2

/**
 * Shared callback implementation; [kind] selects which behaviour applies
 * where one interface method serves several owners.
 */
class CallbackAdapter2(val owner: Any, val kind: Int) :
        o.a_2, com.applovin.exoplayer2.l.p_2.a_2, fc.a_2.a_3, OnCompleteListener<Any?>, ua.h_2 {
    override fun a(provider: fc.b_2) {
        when (kind) {
            2 -> {
                val crashlytics = owner as ib.c_2
                // isLoggable keeps the message from being written unless debug logging is enabled
                // for that tag.
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
                }
                val component = provider.get() as ib.a_2
                crashlytics.b.set(component)
            }
            else -> {
                val analytics = owner as vb.b_2
                val component = provider.get() as eb.a_2
                analytics.a.set(component)
            }
        }
    }

    override fun apply(input: Any?): Any? {
        val target = owner as x_2
        val database = input as e4.b_2
        // target.a runs first, then the object from c.n0 is passed to d.e before z0 chooses
        // between z and h. The method always returns null.
        target.a()
        val activity2 = target.c.n0()
        target.d.e(activity2)
        if (activity2.z0()) {
            activity2.z()
        } else {
            activity2.h()
        }
        return null
    }

    override fun b(task: s8.n_2?) {
        val source = owner as om.c_2
        source.e = true
    }

    override fun invoke(listener: Any?) {
        com.applovin.exoplayer2.a.a_2.c0(
                owner as com.applovin.exoplayer2.a.b_2.a_2,
                listener as com.applovin.exoplayer2.a.b_2
        )
    }

    override fun onComplete(task: Task<Any?>) {
        val pending = owner as i0_2.a_2
        // trySetResult returns false instead of throwing when the task is already complete, so
        // repeated completions are harmless.
        pending.b.trySetResult(null)
    }
}
