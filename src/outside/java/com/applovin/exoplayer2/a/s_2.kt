/*
 * Wraps two captured values for three callback interfaces. invoke picks a static call on a_2 by
 * [c]. onBitmap treats the values as a screenshot task and a downstream callback, and onComplete
 * treats them as an intent handler and an intent.
 */
package com.applovin.exoplayer2.a

import android.content.Intent
import android.graphics.Bitmap
import capture.ScreenshotTask
import com.applovin.exoplayer2.c.e_2
import com.applovin.exoplayer2.l.p_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import intents.IntentTaskHandler
import screenshot.ScreenshotCallback

/** Forwards the captured values to the call selected by [c]. */
class s_2(
    @JvmField val d: Any,
    @JvmField val c: Int,
    @JvmField val e: Any
) : p_2.a_2, OnCompleteListener<Any?>, ScreenshotCallback {
    override fun invoke(listener: Any) = when (c) {
        0 -> {
            a_2.x(
                d as b_2.a_2,
                e as Exception,
                listener as b_2
            )
        }
        else -> {
            a_2.s(
                d as b_2.a_2,
                e as e_2,
                listener as b_2
            )
        }
    }

    override fun onBitmap(bitmap: Bitmap?) {
        val task = d as ScreenshotTask
        val callback = e as ScreenshotCallback
        // The latch is counted down before the bitmap is forwarded, so a thread waiting on it is
        // released even if the downstream callback throws.
        task.latch.countDown()
        callback.onBitmap(bitmap)
    }

    override fun onComplete(task: Task<Any?>) {
        val handler = d as IntentTaskHandler
        val intent = e as Intent
        val requestCode = IntentTaskHandler.requestCode
        // The task's result is not inspected, so the intent is handled whatever the task's
        // outcome.
        handler.handleIntent(intent)
    }
}
