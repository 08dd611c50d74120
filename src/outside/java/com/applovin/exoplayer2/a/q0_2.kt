/*
 * Adapts three captured values to two callback interfaces. invoke casts them according to the
 * selector [c] and passes them with the listener to one of two static calls on a_2. run ignores
 * [c] and hands them, together with the query result, to AnnotationManagerImpl.a.
 */
package com.applovin.exoplayer2.a

import com.applovin.exoplayer2.h.ad_2
import com.applovin.exoplayer2.h.j_2
import com.applovin.exoplayer2.h.m_2
import com.applovin.exoplayer2.j.h_2
import com.applovin.exoplayer2.l.p_2
import com.mapbox.bindgen.Expected
import com.mapbox.maps.QueryFeaturesCallback
import com.mapbox.maps.plugin.annotation.AnnotationManagerImpl
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.z_2

/** Forwards the captured values to the call selected by [c]. */
class q0_2(@JvmField val d: Any, @JvmField val e: Any, @JvmField val f: Any, @JvmField val c: Int) :
    p_2.a_2, QueryFeaturesCallback {
    /**
     * Any selector other than 0 takes the second branch. A value of the wrong type for the chosen
     * branch throws ClassCastException at its cast.
     */
    override fun invoke(listener: Any) = when (c) {
        0 -> {
            a_2.N(
                d as b_2.a_2,
                e as ad_2,
                f as h_2,
                listener as b_2
            )
        }
        else -> {
            a_2.L(
                d as b_2.a_2,
                e as j_2,
                f as m_2,
                listener as b_2
            )
        }
    }

    override fun run(expected: Expected<*, *>) {
        AnnotationManagerImpl.a(
            this.d as AnnotationManagerImpl,
            this.e as CountDownLatch,
            this.f as z_2,
            expected
        )
    }
}
