/*
 * Captures the window roots reachable from the activity's window manager into one bitmap. Private
 * framework lists are read by reflection, and each visible root view is paired with its layout
 * parameters and screen position. Roots are drawn in list order onto a bitmap the size of the
 * decor view, with a black dim layer painted first where a window asks for one. The caller's views
 * are hidden during each draw and then restored. If the bitmap cannot be created, an
 * IllegalScreenSizeException result is returned instead.
 */
package screenshot2

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.WindowManager
import com.google.android.gms.internal.ads.wa0
import com.tarek360.instacapture.exception.IllegalScreenSizeException
import lo.b_2
import oo.c_2
import po.d_2
import ro.g_2
import vo.f

internal class ViewCapturer(private val activity: Activity?,
                            private val views: Array<View>?) : c_2<b_2<Bitmap>> {
    @SuppressLint("PrivateApi")
    @SuppressWarnings("unchecked")
    override fun call(): b_2<Bitmap> {

        val viewRootsList = mutableListOf<ViewPosition>()

        if (activity == null) {
            throw IllegalArgumentException("Parameter activity cannot be null.")
        }


        val windowManager = activity.windowManager
        var bitmap: Bitmap? = null
        // mRoots and mParams are treated as parallel lists, so index i in one matches index i in
        // the other.
        val windowManagerGlobal = ReflectionUtils.getFieldValue(windowManager, "mGlobal")!!
        val roots = ReflectionUtils.getFieldValue(windowManagerGlobal, "mRoots")
        val paramsField = ReflectionUtils.getFieldValue(windowManagerGlobal, "mParams")
        val viewRootData2 = (roots as List<*>).toTypedArray()
        val layoutParams = (paramsField as List<WindowManager.LayoutParams>).toTypedArray()
        for (i in viewRootData2.indices) {
            val viewField = ReflectionUtils.getFieldValue(viewRootData2[i], "mView")
            if (viewField != null) {
                val view = viewField as View
                if (view.visibility == View.VISIBLE) {
                    viewRootsList.add(ViewPosition(view, layoutParams[i]))
                }
            }
        }
        // Fall back to the global view list when no visible root could be read
        if (viewRootsList.isEmpty()) {
            val wviews = ReflectionUtils.getFieldValue(windowManagerGlobal, "mViews")
            val wviews2 = (wviews as ArrayList<View>).toTypedArray()
            if (wviews2.isNotEmpty()) {
                for (i in wviews2.indices) {
                    viewRootsList.add(ViewPosition(wviews2[i], layoutParams[i]))
                }
            }
        }
        val decorView = activity.window.decorView

        try {
            // createBitmap throws IllegalArgumentException for a zero width or height, as before
            // layout; the catch leaves bitmap null, which selects the error result below.
            bitmap = Bitmap.createBitmap(
                decorView.width, decorView.height,
                Bitmap.Config.ARGB_8888
            )
        } catch (e: IllegalArgumentException) {
        }
        if (bitmap != null) {
            for (viewRootData in viewRootsList) {
                val flags = viewRootData.layoutParams!!.flags
                // The dim layer fills the whole bitmap with black at alpha dimAmount times 255, so
                // 0.6 gives 153, darkening everything drawn by earlier roots.
                if (flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND == WindowManager.LayoutParams.FLAG_DIM_BEHIND) {
                    val backgroundCanvas = Canvas(bitmap)
                    backgroundCanvas.drawARGB(
                        (0xFF * viewRootData.layoutParams.dimAmount).toInt(),
                        0, 0, 0
                    )
                }
                val canvas = Canvas(bitmap)
                // Each root gets a fresh canvas translated to its screen position, so its view
                // lands where it appears on screen.
                canvas.translate(
                    viewRootData.x.toFloat(),
                    viewRootData.y.toFloat())
                if (views != null) {
                    // Each listed view's visibility is saved, set to INVISIBLE for this root's
                    // draw and then put back, which leaves it out of the image.
                    val originViewStates = IntArray(views.size)

                    // Hide views
                    for (i in views.indices) {
                        originViewStates[i] = views[i].visibility
                        views[i].visibility = View.INVISIBLE
                    }
                    val decorView1 = viewRootData.view
                    decorView1.draw(canvas)
                    wa0.a(decorView1, canvas)

                    // Restore visibility
                    for (i in views.indices) {
                        views[i].visibility = originViewStates[i]
                    }
                }
            }
        }

        // On success the bitmap goes to g_2; otherwise the error goes to d_2, through the hook in
        // f.b when one is set, and then into b_2.
        return if (bitmap != null) {
            g_2(bitmap)
        } else {
            val instacaptureError = IllegalScreenSizeException()
            val onSubscribe: b_2.a_2<Bitmap> = d_2(instacaptureError)

            val createHook = f.b
            b_2(if (createHook != null) {
                createHook.a(onSubscribe) as b_2.a_2<Bitmap>
            } else {
                onSubscribe
            })
        }
    }
}
