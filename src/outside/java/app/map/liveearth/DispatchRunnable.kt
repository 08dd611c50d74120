package app.map.liveearth

import android.content.Context
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import app.events.Logger
import app.events.TimelineHandler
import com.android.gpsnavigation.ui.ShareAddress

/**
 * Same dispatch-by-kind pattern as MultiTaskRunnable. Kind 0 matches its kind 0 exactly.
 */
class DispatchRunnable(
    val first: Any?,
    val kind: Int,
    val second: Any?
) : Runnable {
    override fun run() {
        val a = first
        val b = second
        when (kind) {
            0 -> {
                val shareAddress = (a as ShareAddress).binding.addressView
                shareAddress.setText(b as String)
            }
            1 -> com.applovin.exoplayer2.d.g_2.a_2.c(
                a as com.applovin.exoplayer2.d.g_2.a_2,
                b as com.applovin.exoplayer2.d.g_2
            )
            2 -> com.applovin.exoplayer2.m.n_2.a_2.a(
                a as com.applovin.exoplayer2.m.n_2.a_2,
                b as Exception
            )
            3 -> {
                // a must be a map entry whose key is a cc.b_2. The entry's value is not used.
                val pair = a as MutableMap.MutableEntry<Any?, Any?>
                val loadData = b as cc.a_2
                val `fun` = pair.key as cc.b_2
                `fun`.a(loadData)
            }
            else -> {
                var handler: TimelineHandler
                a.also { handler = it as TimelineHandler }
                // context may be null. In that case scaleDetector is left null.
                var context: Context? = b as Context?
                val listener = handler.gestureListener
                try {
                    val detector = GestureDetector(context, listener)
                    handler.gestureDetector = detector
                    // Double-tap callbacks go to the same listener as the other gestures.
                    detector.setOnDoubleTapListener(listener)
                    handler.scaleDetector = if (context != null) ScaleGestureDetector(context, listener) else null
                } catch (e: Exception) {
                    Logger.tag("TimelineHandler")
                }
            }
        }
    }
}
