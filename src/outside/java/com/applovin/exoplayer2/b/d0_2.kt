/*
 * A Runnable that, for selector 0, passes its values to g_2.a_2.b, and for any other selector
 * finishes the pending task and then delivers a Unit result to its callback.
 */
package com.applovin.exoplayer2.b

import tasks.Callback
import tasks.PendingTask

/** Runs the action selected by [c] with the captured values. */
class d0_2(@JvmField val d: Any, @JvmField val c: Int, @JvmField val e: Any) :
    Runnable {


    override fun run() = when (c) {
        0 -> {
            g_2.a_2.b(d as g_2.a_2, e as com.applovin.exoplayer2.c.e_2)
        }
        else -> {
            val task = d as PendingTask
            val callback = e as Callback<Unit>
            task.finish()
            callback.onResult(Unit)
        }
    }
}
