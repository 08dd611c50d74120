/*
 * A Runnable whose selector [c] picks one of three actions: passing an exception to g_2.a_2.d,
 * applying a property value through GeoJsonSource.e, or reporting a failed data load to a
 * callback.
 */
package com.applovin.exoplayer2.b

import com.mapbox.maps.extension.style.layers.properties.PropertyValue
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import style.DataLoader
import tasks.Callback

/** Runs the action selected by [c] with the captured values. */
class f0_2(@JvmField val d: Any, @JvmField val c: Int, @JvmField val e: Any) :
    Runnable {
    override fun run() = when (c) {
        0 -> {
            g_2.a_2.d(
                d as g_2.a_2,
                e as Exception
            )
        }
        1 -> {
            GeoJsonSource.e(
                d as GeoJsonSource,
                e as PropertyValue<*>
            )
        }
        else -> {
            val callback = d as Callback<Any>
            val dataState = e as DataLoader.DataState
            // Any selector above 1 assumes the state is a Failure, and any other state throws
            // ClassCastException here.
            callback.onError((dataState as DataLoader.DataState.Failure).error)
        }
    }

}
