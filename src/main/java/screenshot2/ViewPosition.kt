/*
 * Pairs a view with its window layout parameters and records the view's on-screen top-left corner
 * at construction time.
 */
package screenshot2

import android.view.View
import android.view.WindowManager

class ViewPosition(
    val view: View,
    val layoutParams: WindowManager.LayoutParams?) {
    val x: Int
    val y: Int

    init {
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        x = loc[0]
        y = loc[1]
    }
}
