/*
 * Implements several callback interfaces in one class. Each method casts owner to the type it
 * expects, and zza also branches on kind. a and b relay NavigationCamera state changes to each
 * listener in camera.c: a may first push recomputed values into camera.g, while b notifies and
 * then clears camera.l. c scales and clamps a long into a range taken from its owner. d walks a
 * list backwards, applying entries to a Path. getAmount and getType forward to an f10 owner and
 * answer 0 or null when it is absent or the remote call throws.
 */
package app.ads

import app.ads.u_2
import android.graphics.Path
import android.os.RemoteException
import androidx.fragment.app.x_2
import com.google.android.gms.ads.internal.client.zzbk
import com.google.android.gms.ads.internal.client.zze
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.ads.dh_2
import com.google.android.gms.internal.ads.f10
import com.google.android.gms.internal.ads.f71
import com.google.android.gms.internal.ads.jf1
import com.google.android.gms.internal.ads.ks2
import com.google.android.gms.internal.ads.l10
import com.google.android.gms.internal.ads.lg_2
import com.google.android.gms.internal.ads.mc0
import com.google.android.gms.internal.ads.ni2
import com.google.android.gms.internal.ads.o00
import com.google.android.gms.internal.ads.p40
import com.google.android.gms.internal.ads.q00
import com.google.android.gms.internal.ads.sh_2
import com.google.android.gms.internal.ads.y10
import com.mapbox.services.android.navigation.ui.v5.camera.NavigationCamera

/**
 * Shared callback implementation; [kind] selects which behaviour applies
 * where one interface method serves several owners.
 */
class MultiCallback(val owner: Any?, var kind: Int) :
        ks2, RewardItem, lg_2, jf1, f71, vd.u_2 {

    constructor(laneIconResources: eh.h_2) : this(bh.a_2(laneIconResources), 7)

    /**
     * An empty list as owner suits d, which then applies nothing.
     */
    constructor() : this(ArrayList<Any>(), 0)

    constructor(i: Int) : this(eh.h_2())

    override fun a(i: Int) {
        val camera = owner as NavigationCamera
        // Values are recomputed only while camera.l is set and camera.i is non-null; the listeners
        // below are notified either way.
        if (camera.l) {
            val info = camera.i
            if (info != null) {
                val engine: x_2 = camera.h.b.d
                val first = engine.w(info).toFloat()
                val second = engine.x(info)
                camera.g.r(second, camera.e(second), fj.f(camera))
                val firstValue = first.toDouble()
                val delay = camera.d(firstValue)
                camera.g.l(firstValue, delay)
            }
        }
        // When NavigationCamera.a returns null for i, no listener is called.
        val state = NavigationCamera.a(i)
        if (state != null) {
            for (listener in camera.c) {
                listener.b(state)
            }
        }
    }

    override fun b(i: Int) {
        val camera = owner as NavigationCamera
        val state = NavigationCamera.a(i)
        if (state != null) {
            for (listener in camera.c) {
                listener.a(state)
            }
        }
        // Clearing l after notifying makes a later call to a skip the recompute until l is set
        // again.
        camera.l = false
    }

    override fun c(l: Long): Long {
        val scoreMs = owner as com.google.android.gms.internal.ads.o_2
        val factor = scoreMs.e
        val last = scoreMs.j + -1L
        // Multiplies l by e, divides by one million and clamps the result to 0 through j-1. For
        // example, l = 2,000,000 and e = 30 give 60, which is capped at 49 when j is 50. When j is
        // 0, the bound is -1 and the result is 0.
        return Math.max(0L, Math.min(l * factor / 1000000L, last))
    }

    fun d(path: Path) {
        val contents = owner as List<*>
        var size = contents.size
        // Iterates from the last index down to 0, skipping null entries and those whose a flag is
        // set.
        while (--size >= 0) {
            val content = contents[size] as u_2?
            if (content != null && !content.a) {
                // The three values are scaled by 100, 100 and 360, so 50, 25 and 90 become 0.5,
                // 0.25 and 0.25.
                k5.g_2.a(path, content.d.l() / 100.0f, content.e.l() / 100.0f, content.f.l() / 360.0f)
            }
        }
    }

    override fun getAmount(): Int {
        val item = owner as f10?
        if (item != null) {
            // A RemoteException is logged and answered with 0, the same answer a null owner gets.
            try {
                return item.zze()
            } catch (e: RemoteException) {
                p40.zzk("Could not forward getAmount to RewardItem", e)
                return 0
            }
        }
        return 0
    }

    override fun getType(): String? {
        val item = owner as f10?
        if (item != null) {
            // A RemoteException is logged and answered with null, matching the null-owner case.
            try {
                return item.zzf()
            } catch (e: RemoteException) {
                p40.zzk("Could not forward getType to RewardItem", e)
                return null
            }
        }
        return null
    }

    override fun h(sh: sh_2) {
        sh.m(owner as dh_2)
    }

    override fun zza(any: Any?) {
        // Only kinds 4 and 5 have their own branches. Any other kind, including the 7 set by the
        // first secondary constructor, takes the else branch.
        when (kind) {
            4 -> {
                val error = owner as zze
                (any as zzbk).zzb(error)
            }
            5 -> {
                val source = owner as q00
                // The q00 owner is also cast to o00 to read c and d, so it must be both types.
                val values = source as o00
                (any as l10).A0(y10(values.c, values.d))
            }
            else -> {
                val holder = owner as ni2
                val target = any as mc0
                target.B(holder.n)
            }
        }
    }
}
