/*
 * Holds two untyped slots, primary and secondary, whose meaning depends on which constructor built
 * the object. Each method casts the slots to the types it needs. The index-10 constructor sets up
 * a list of polylines that buildShafts and buildArrowHeads turn into map line and point feature
 * collections. The ArrayList constructor pairs a list with a same-size boolean array, which
 * stepCount and resolveState read to map a flat position to an entry and an offset within it. The
 * remaining constructors feed ad mediation and measurement callbacks, which forward results
 * through the cast slots.
 */
package app.integration

import android.graphics.PointF
import android.os.RemoteException

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterscrollerAd
import com.google.android.gms.internal.ads.aw
import com.google.android.gms.internal.ads.c3_2
import com.google.android.gms.internal.ads.dj2
import com.google.android.gms.internal.ads.dp0
import com.google.android.gms.internal.ads.dq0
import com.google.android.gms.internal.ads.me0
import com.google.android.gms.internal.ads.p40
import com.google.android.gms.internal.ads.pv
import com.google.android.gms.internal.ads.rj2
import com.google.android.gms.internal.ads.sw
import com.google.android.gms.internal.ads.t80
import com.google.android.gms.internal.ads.v71
import com.google.android.gms.internal.ads.vu
import com.google.android.gms.internal.ads.vv1
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.d0_2
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.mapboxsdk.geometry.LatLng

import d9.l6_2

import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

import s8.b1_2
import s8.d1_2
import s8.j0_2
import s8.k0_2
import s8.q_2

class FeatureBuilder : MediationAdLoadCallback<Any?, Any?>, vv1, v71, b1_2, d0_2 {
    var primary: Any? = null
    var secondary: Any? = null

    constructor(primary: Any?, secondary: Any?) {
        this.primary = primary
        this.secondary = secondary
    }

    constructor(primary: String?, secondary: Array<String>?) {
        this.primary = primary
        this.secondary = secondary
    }

    constructor(primary: aw, adapterListener: vu) {
        this.primary = primary
        this.secondary = adapterListener
    }

    /**
     * The fixed string placed in primary is the value a() later passes to B, together with true.
     */
    constructor(secondary: dp0) {
        this.secondary = secondary
        primary = "Google"
    }

    constructor(secondary: l6_2) {
        this.secondary = secondary
    }

    /**
     * Every entry starts unflagged, so stepCount counts exactly one step per entry until a flag is
     * set.
     */
    constructor(primary: ArrayList<*>) {
        this.primary = primary
        secondary = BooleanArray(primary.size)
        for (i in 0 until primary.size) {
            (secondary as BooleanArray)[i] = false
        }
    }

    /**
     * Only index 10 fills the slots. Any other index leaves both slots null.
     */
    constructor(index: Int) {
        when (index) {
            10 -> {
                primary = sh.c_2(emptyList())
                secondary = CopyOnWriteArrayList<sh.c_2>()
            }
        }
    }

    /**
     * Each stored polyline's point list becomes one LineString feature, in list order.
     */
    fun buildShafts(): FeatureCollection {
        val shafts = ((secondary as CopyOnWriteArrayList<sh.c_2>).map { c: sh.c_2 ->
            LineString.fromLngLats(
                c.a
            )
        }.map {
            Feature.fromGeometry(it)
        })

        return FeatureCollection.fromFeatures(shafts)
    }

    override fun b(tag: com.google.android.gms.internal.measurement.p_2): b4_2 {
        val bundle = (primary as b4_2).a()
        bundle.e(secondary as String?, tag)
        return bundle
    }

    override fun e(p1: Throwable) {

    }

    override fun g(criterion: Any, value: c3_2) {
        val vu = primary as rj2
        (criterion as dj2).b(secondary as me0, dq0(value, vu.e))
    }

    override fun zzb_3(): Any? {
        val publisher = primary as d1_2
        val subscriber: j0_2 = k0_2.b
        androidx.activity.p_2.K(subscriber)
        return q_2(publisher, subscriber)
    }

    override fun a(p1: Any) {
        val ad = p1 as t80
        (secondary as dp0).j.n(ad)
        (secondary as dp0).B(primary as String?, true)
        (secondary as dp0).F.h(true)
    }

    /**
     * A plain message is wrapped as an AdError with code 0 and domain "undefined", then handled by
     * the AdError overload.
     */
    override fun onFailure(s: String) {
        onFailure(AdError(0, s, "undefined"))
    }

    /**
     * A RemoteException from reporting the failure is logged and not rethrown.
     */
    override fun onFailure(e: AdError) {
        try {
            (primary as aw).zzf(e.zza())
        } catch (e: RemoteException) {
            p40.zzh("", e)
        }
    }

    /**
     * A null ad is reported to primary as a failure and the method returns null. Otherwise primary
     * receives the wrapped ad and the method returns the listener from secondary, wrapped. A
     * RemoteException in either branch is only logged, so the return value does not depend on it.
     */
    override fun onSuccess(adEx: Any?): Any? {
        val ad = adEx as MediationInterscrollerAd?
        return if (ad == null) {
            p40.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.")
            try {
                (primary as aw).a("Adapter returned null.")
            } catch (e: RemoteException) {
                p40.zzh("", e)
            }
            null
        } else {
            try {
                (primary as aw).a1(pv(ad))
            } catch (e: RemoteException) {
                p40.zzh("", e)
            }
            sw(secondary as vu)
        }
    }

    fun toScreenPoint(coordinate: LatLng): PointF {
        return (primary as com.mapbox.mapboxsdk.maps.y_2).b(coordinate)
    }

    /**
     * Each entry takes one position of its own, which returns code 2 with offset -1. If the entry
     * is flagged, one position follows for each of its items, which returns code 1 with the item
     * offset. Example with step counts 1 and 3: positions 0 and 1 give entries 0 and 1, positions
     * 2 and 3 give items 0 and 1 of entry 1, and position 4 runs past the end and throws.
     */
    fun resolveState(position: Int): vk.b_2 {
        var remaining = position
        for (i in 0 until ((primary as List<*>)).size) {
            val stepCount: Int = stepCount(i)
            if (remaining == 0) {
                return vk.b_2.a(2, i, -1, position)
            }
            if (remaining < stepCount) {
                return vk.b_2.a(1, i, remaining - 1, position)
            }
            remaining -= stepCount
        }
        throw RuntimeException("Unknown state")
    }

    /**
     * A flagged entry counts itself plus the size of its d list. An unflagged entry, or a flagged
     * one whose d is null, counts 1.
     */
    fun stepCount(position: Int): Int {
        if ((secondary as BooleanArray)[position]) {
            val e = ((primary as List<*>)[position] as vk.a_2).d
            return if (e != null) e.size + 1 else 1
        } else return 1
    }

    /**
     * Each arrow point is the last point of its polyline. The value that f returns for the
     * second-to-last and last points is wrapped into the range 0 to below 360 (for example, -90
     * becomes 270) and stored as the bearing property. A polyline with fewer than two points
     * throws on the index lookup.
     */
    fun buildArrowHeads(): FeatureCollection {
        val seconaryValue = (secondary as CopyOnWriteArrayList<sh.c_2>)
        val arrowHeadFeaturesList = ArrayList<Feature>(
            seconaryValue.size
        )

            seconaryValue.forEach {
                val pl = it.a
                val p1 = pl[pl.size - 2]
                val p2 = pl[it.a.size - 1]
                val featureBearing = bh.c_2.f(p1, p2)
                val newFeature =
                    Feature.fromGeometry(it.a[it.a.size - 1])
                newFeature.addNumberProperty("mapbox-navigation-arrow-bearing",
                    (((featureBearing - 0.0) % 360) + 360) % 360 + 0.0
                )
                arrowHeadFeaturesList.add(newFeature)
            }
        return FeatureCollection.fromFeatures(arrowHeadFeaturesList)
    }
}
