/*
 * Static helpers for card padding, rounded-corner values, coroutine continuations, executor
 * dispatch, cancellable-task registration and Exp-Golomb bit reading, all kept in the companion
 * object. Most helpers stand alone. readSignedExpGolomb builds on readUnsignedExpGolomb, and both
 * consume bits from the same reader in order. addCancellableTask and the two executor helpers take
 * the same x0_2 operation type, and the registration step locks on that operation. The class
 * instance implements three interfaces whose overrides only forward calls to other objects.
 */
package app.misc

import android.location.Location
import android.view.View

import androidx.cardview.widget.CardView

import com.google.android.gms.internal.ads.ab2
import com.google.android.gms.internal.ads.bb0
import com.google.android.gms.internal.ads.ee_2
import com.google.android.gms.internal.ads.gu0
import com.google.android.gms.internal.ads.pl0
import com.google.android.gms.internal.ads.yj0
import com.google.android.gms.internal.measurement.ta_2
import com.mapbox.android.telemetry.TelemetryUtils
import com.mapbox.geojson.Point

import d9.w1_2
import d9.y1_2

import java.util.Date
import java.util.concurrent.Executor

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.ceil

import kotlinx.coroutines.f0_2
import kotlinx.coroutines.internal.Symbol

import search.v0_2
import search.x0_2

import on.t_2

import v3.d0_2
import v3.e0_2

import y.q0_2
import y.s_2
import y.y_2

class AppUtils : ab2, pl0, w1_2 {
    fun updateCardBackground(
        delegate: s.a_2,
        elevation: Float
    ) {
        // The drawable is read twice through cardView.a, once here and once in the padding branch,
        // so both reads refer to the same object.
        val cardView = delegate as CardView.a
        val background = cardView.a as s.b_2
        val useCompatPadding = cardView.`this$0`.useCompatPadding
        val view = cardView.`this$0`
        val preventCornerOverlap = view.preventCornerOverlap
        // The drawable is updated and invalidated only when one of the three values changed, which
        // avoids a redraw on repeated calls with equal settings.
        if (elevation != background.e || background.f != useCompatPadding || background.g != preventCornerOverlap) {
            background.e = elevation
            background.f = useCompatPadding
            background.g = preventCornerOverlap
            background.c(null)
            background.invalidateSelf()
        }
        // Without compat padding all four paddings are set to zero, so the drawable values are
        // ignored here.
        if (!view.useCompatPadding) {
            cardView.a(0, 0, 0, 0)
        } else {
            val drawable = cardView.a as s.b_2
            // Because drawable is the background updated above, e now holds the elevation passed
            // in.
            val cornerRadius2 = drawable.e
            val maxShadowSize2 = drawable.a
            // With preventCornerOverlap set, horizontal padding adds a share of drawable.a scaled
            // by (1 - s.c_2.a); otherwise it is just e.
            val horizontalPadding =
                if (view.preventCornerOverlap) (cornerRadius2 + maxShadowSize2 * (1 - s.c_2.a)).toFloat() else cornerRadius2

            val verticalPadding = s.c_2.a(cornerRadius2, maxShadowSize2, view.preventCornerOverlap)
            // Paddings are rounded up to whole pixels, so 3.2 becomes 4.
            val left = ceil(horizontalPadding).toInt()
            val right = ceil(verticalPadding.toDouble()).toInt()
            val left2 = left
            val top = right
            val right2 = left2
            val bottom = right
            // Left and right share the horizontal value, and top and bottom share the vertical
            // one.
            cardView.a(left2, top, right2, bottom)
        }
    }
    companion object {
        var cachedInstance: SpeedometerBinding? = null

        // True when all four corners share one radius on both axes.
        fun hasUniformCorners(e_: u0.e_2): Boolean {

            val cornerRadius = e_.e
            val sliderCount = u0.a_2.b(cornerRadius)
            // Every corner is compared with the b component of the first corner, so the first
            // corner's c component must match it as well.
            return u0.a_2.c(cornerRadius) == sliderCount
                    && listOf(e_.f_3, e_.g, e_.h).all { corner ->
                val topCornerSliderCount = u0.a_2.b(corner)
                topCornerSliderCount == sliderCount && u0.a_2.c(corner) == sliderCount
            }
        }
        fun createRoundedRect(left: Float, top: Float, right: Float, bottom: Float, radius: Long): u0.e_2 {
            // One corner value is built from the radius's b and c parts and reused for all four
            // corners.
            val corner = bb.a_2.d(u0.a_2.b(radius), u0.a_2.c(radius))
            return u0.e_2(left, top, right, bottom, corner, corner, corner, corner)
        }
        fun toLocationArray(locations: List<Location>?) {

            val array = locations?.toTypedArray()
        }
        @Suppress("UNCHECKED_CAST")
        fun <T> getCancellableContinuation(delegate: xm.d_2<T>): kotlinx.coroutines.l_2<T> {

            // Only this delegate type can supply an existing continuation through i(). It is
            // reused when C() returns true, and a new l_2 with mode 2 is created otherwise; any
            // other delegate gets mode 1.
            if (delegate is kotlinx.coroutines.internal.d_2<*>) {
                var continuation = delegate.i() as kotlinx.coroutines.l_2<T>?
                if (continuation != null) {
                    val isActive = continuation.C()
                    if (!isActive) {
                        continuation = null
                    }
                    if (continuation != null) {
                        return continuation
                    }
                }
                return kotlinx.coroutines.l_2(2, delegate)
            } else {
                return kotlinx.coroutines.l_2(1, delegate)
            }
        }
        fun postToExecutor(
            operation: x0_2,
            executor: Executor,
            action: gn.l_2<*, *>
        ) {

            // Wraps the operation and the action in a q2.g_2 tagged 1 and runs it on the executor.
            executor.execute(q2.g_2(operation, 1, action))
        }

        fun addCancellableTask(
            operation: x0_2,
            task: li.c_2
        ) {
            val cancelable = v0_2(task)
            // Locking on the operation makes the state checks and the list insertion one step for
            // anything else that locks on it.
            synchronized (operation) {
                // When c() is true the task is dropped without being cancelled; when a() is true
                // it is cancelled at once; otherwise it is queued in operation.a.
                if (operation.c()) {
                    return
                } else if (operation.a()) {
                    cancelable.cancel()
                } else {
                    operation.a.add(cancelable)
                }
            }
        }

        // Runs the block directly; returns COROUTINE_SUSPENDED if it has not completed yet.
        fun startCoroutineUndispatched(
            receiver: kotlinx.coroutines.internal.p_2,
            completion: kotlinx.coroutines.internal.p_2,
            block: gn.p_2<Any?, Any?, Any?>
        ): Any? {
            val result: Any? = try {
                block.X(completion, receiver)
            } catch (th: Throwable) {
                // A throw is wrapped as a t_2 state so it passes through receiver.e0 like a normal
                // result.
                kotlinx.coroutines.t_2(th, false)
            }
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            val state = receiver.e0(result)
            // e0 returning a2.g_2.h is also reported as suspended.
            if (state === a2.g_2.h) {
                return COROUTINE_SUSPENDED
            }
            if (state is kotlinx.coroutines.t_2) {
                // An exceptional state rethrows its stored throwable; any other state is unwrapped
                // by a2.g_2.k.
                throw state.a
            }
            return a2.g_2.k(state)
        }
        fun findKeyByValue(target: Any?, map: Map<*, *>): Float? {
            // Scans entries in map iteration order, so the first match wins among duplicate
            // values, and returns null when nothing matches. A non-null key that is not a Float
            // throws ClassCastException.
            return map.entries.firstOrNull { it.value == target }?.key as Float?
        }

        fun findNavController(view: View): v3.i_2 {
            // A null result from the lookup chain raises IllegalStateException instead of
            // returning null.
            return t_2.b0(t_2.e0(on.l_2.Y(view, d0_2.c), e0_2.c)) as v3.i_2?
                ?: throw IllegalStateException("View $view does not have a NavController set")
        }
        fun sendLocationEvent(
            sessionState: vj.m_2,
            metricProgress: xj.a_2,
            location: Location,
            event: vj.e_2
        ) {
            bh.c_2.j(Point.fromLngLat(location.longitude, location.latitude), metricProgress.a, "meters")
            sessionState.e
            val date = sessionState.p
            // Falls back to the current time when the session has no date.
            TelemetryUtils.generateCreateDateFormatted(date ?: Date())
            location.latitude
            location.longitude
            vj.m_2.b(sessionState.i)
            vj.m_2.b(sessionState.h)
            sessionState.h?.b()
            sessionState.h?.c()
            vj.m_2.c(sessionState.h)
            vj.m_2.c(sessionState.i)
        }
        fun ceilToInt(value: Float): Int {

            // Rounds up first, so 2.1 is passed on as 3.0.
            return f0_2.c(ceil(value.toDouble()).toFloat())
        }

        // Maps an unsigned Exp-Golomb code to a signed value: odd codes are positive, even ones negative.
        fun readSignedExpGolomb(reader: al.h_2): Int {
            val codeNum = readUnsignedExpGolomb(reader)
            val sign = codeNum and 1
            // Worked cases: code 3 gives sign 1 and (1+1)*1 = 2, code 4 gives (2+0)*(-1) = -2, and
            // code 0 gives 0.
            return ((codeNum shr 1) + sign) * ((sign shl 1) - 1)
        }

        fun createFlexPolicy(
            orientation: s_2,
            arrangement: gn.s_2,
            spacing: Float,
            crossAxisSize: q0_2,
            alignment: y.o_2?
        ): y_2 {
            return y_2(orientation, arrangement, spacing, crossAxisSize, alignment)
        }

        fun clamp(value: Int, min: Int, max: Int): Int {
            // min is checked first, so when min > max any value below min returns min.
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        // Reads an unsigned Exp-Golomb code: a run of zero bits, then that many value bits.
        fun readUnsignedExpGolomb(reader: al.h_2): Int {
            var leadingZeros = 0
            // Each check consumes a bit, including the terminating one, and counting stops at 31
            // zeros. For the bits 0 0 1 1 0 there are two zeros, reader.c(2) reads 2, and the
            // result is (4-1)+2 = 5.
            while (reader.a() == 0 && leadingZeros < 31) {
                leadingZeros++
            }
            return if (leadingZeros > 0) {
                (1 shl leadingZeros) - 1 + reader.c(leadingZeros).toInt()
            } else {
                // A leading 1 bit encodes code 0.
                0
            }
        }
        fun submitToExecutor(
            operation: x0_2,
            executor: Executor,
            action: gn.l_2<*, *>
        ) {

            // Same as postToExecutor, but the wrapper is y3.g_2 with tag 3.
            executor.execute(y3.g_2(operation, 3, action))
        }
        val sharedHelper = AppUtils()
        val sharedHelperAlt = AppUtils()
        val resumeToken = Symbol("RESUME_TOKEN")
        val defaultRunner = ee_2(0)
        val defaultFactory = bb0(2)
        val defaultSink = gu0(0)
    }
    override fun zza_2(): Any? {
        val flags = y1_2.a
        val instance = ta_2.d.zza_4()
        val value = instance.a()
        return value
    }
    override fun zza(target: Any?) {
        // Any target that is not a yj0 throws ClassCastException.
        val listener: yj0 = target as yj0
        listener.zzl()
    }
}
