/*
 * Offsets the bounds from boundsProvider by the coordinates' origin and asks targetView to show
 * that rectangle. Null bounds do nothing.
 */
package app.relocation

import android.graphics.Rect
import android.view.View
import e1.j_2
import u0.c_2
import u0.d_2

class ViewRectRequester(private val targetView: View) :
    BringIntoViewResponder {
    override fun bringIntoView(
        localCoordinates: j_2,
        boundsProvider: () -> d_2?
    ) {
        val origin = localCoordinates.h0(c_2.b)
        val rect = boundsProvider()
        rect?.let {
            val resolvedRect = rect.d(origin)
            // toInt truncates, so 10.7 becomes 10; false lets the view scroll smoothly rather than
            // jump.
            targetView.requestRectangleOnScreen(
                Rect(
                    resolvedRect.a.toInt(),
                    resolvedRect.b.toInt(),
                    resolvedRect.c.toInt(),
                    resolvedRect.d.toInt()

                ), false
            )
        }

    }
}
