/*
 * A Runnable whose selector [c] chooses among five actions on two captured values: two static
 * forwards, running a runnable under an error handler, reporting a failed data load, or completing
 * an API request.
 */
package com.applovin.exoplayer2.d

import concurrent.SafeExecutor
import settings.ApiSettings
import style.DataLoader
import tasks.Callback

/** Runs the action selected by [c] with the captured values. */
class d0_2(@JvmField val d: Any, @JvmField val c: Int, @JvmField val e: Any) :
    Runnable {


    override fun run() = when (c) {
        0 -> {
            g_2.a_2.f(
                d as g_2.a_2,
                e as g_2
            )
        }
        1 -> {
            com.applovin.exoplayer2.m.n_2.a_2.h(
                d as com.applovin.exoplayer2.m.n_2.a_2,
                e as com.applovin.exoplayer2.m.o_2
            )
        }
        2 -> {
            val runnable = d as Runnable
            val errorHandler = e as SafeExecutor.ErrorHandler
            // Only Exception is caught, so Errors still propagate. The handler must be a
            // DefaultErrorHandler, or the cast itself throws inside the catch.
            try {
                runnable.run()
            } catch (e: Exception) {
                (errorHandler as SafeExecutor.DefaultErrorHandler).onError(e)
            }
        }
        3 -> {
            val callback = d as Callback<Any>
            val dataState = e as DataLoader.DataState
            callback.onError((dataState as DataLoader.DataState.Failure).error)
        }
        else -> {
            val settings = d as ApiSettings
            // Every selector from 4 up finishes the settings' task before handing the captured
            // value to its callback.
            settings.task.finish()
            settings.callback.onResult(e)
        }
    }
}
