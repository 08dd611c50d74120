/*
 * A Runnable whose selector [c] picks one of four actions: a static forward, adding a provider to
 * a lazily built set, completing each request waiting for a style layer, or running an action
 * against a pending task.
 */
package com.applovin.exoplayer2.d

import components.LazySet
import inject.Provider
import style.ActionWrapper
import style.LayerRepository
import style.StyleLayer
import tasks.PendingTask
import util.TaskUtils

/** Runs the action selected by [c] with the captured values. */
class g0_2(@JvmField val d: Any, @JvmField val c: Int, @JvmField val e: Any) :
    Runnable {

    override fun run() {
        when (c) {
            0 -> g_2.a_2.d(d as g_2.a_2, e as g_2)
            1 -> {
                val lazySet = d as LazySet
                val provider = e as Provider<Any>
                // Under the set's lock, a provider is queued while the real set is still unbuilt
                // and is resolved at once after that, so no provider is lost between the two
                // states.
                synchronized(lazySet) {
                    if (lazySet.actualSet == null) {
                        lazySet.providers.add(provider)
                    } else {
                        lazySet.actualSet.add(provider.get())
                    }
                }
            }
            2 -> {
                val request = d as LayerRepository.PendingRequest
                val layer = e as StyleLayer
                val companion = LayerRepository.Companion
                for ((callback, task) in request.callbacks) {
                    task.finish()
                    callback.onResult(layer)
                }
                // Clearing after the loop means each waiting callback receives the layer only once
                // for this request.
                request.callbacks.clear()
            }
            else -> {
                val task = d as PendingTask
                val action = e as Runnable
                TaskUtils.runWith(task, ActionWrapper(action))
            }
        }
    }
}
