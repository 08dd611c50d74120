/*
 * Maps a ViewParent to its parent through a shared function object.
 */
package app.util

import android.view.ViewParent

class ViewParentGetter : Function1<ViewParent, ViewParent?> {
    override fun invoke(p1: ViewParent): ViewParent? {
        return p1.parent
    }

    companion object {
        val instance = ViewParentGetter()
    }
}
