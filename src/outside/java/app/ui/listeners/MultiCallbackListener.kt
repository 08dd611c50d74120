package app.ui.listeners

import android.app.Activity
import android.database.Cursor
import android.view.View
import com.android.gpsnavigation.GpsNavigation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * One object implements four callback interfaces, and each method casts target to the type it
 * needs. Only the callback that matches target's actual type may be invoked.
 */
class MultiCallbackListener(private val target: Any) :
    androidx.activity.result.b_2,
    com.applovin.exoplayer2.l.p_2.a_2,
    p7.r.a_2,
    SuccessContinuation<Any?, Any?> {

    override fun a(result: Any?) {
        val navigation = target as GpsNavigation
        val it = result as androidx.activity.result.a_2
        // Only a RESULT_OK result is handled. Any other result code leaves navigation state
        // unchanged.
        if (it.c == Activity.RESULT_OK) {
            if (!navigation.isRouteSelected) {
                navigation.showSearchResult(it.d)
                navigation.isNavigating = true
                navigation.isRouteSelected = true
            } else if (navigation.isRouteSelected) {
                navigation.showSearchResult(it.d)
                navigation.isNavigating = true
                navigation.binding.animationView.visibility = View.GONE
                navigation.binding.actionsLayout.visibility = View.GONE
                navigation.binding.bottomActionsLayout.visibility = View.VISIBLE
                navigation.binding.container.visibility = View.VISIBLE
            }
        }
    }

    override fun invoke(listener: Any?) {
        com.applovin.exoplayer2.a.a_2.P(
            target as com.applovin.exoplayer2.a.b_2.a_2,
            listener as com.applovin.exoplayer2.a.b_2
        )
    }

    override fun apply(cursor: Any?): Any? {
        val store = target as p7.r
        cursor as Cursor
        // Each row gives an int from column 0 and a string from column 1, and they are passed to g
        // with MESSAGE_TOO_OLD. An empty cursor leaves store untouched.
        while (cursor.moveToNext()) {
            val columnIndex: Int = cursor.getInt(0)
            val packageName = cursor.getString(1)
            store.g(columnIndex, l7.c_2.a_2.MESSAGE_TOO_OLD, packageName)
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(input: Any?): Task<Any?> {
        val config = target as oc.g_2
        input as Void?
        val firstConfigTask = config.c.b()
        val secondConfigTask = config.d.b()
        val bothComplete = Tasks.whenAllComplete(firstConfigTask, secondConfigTask)
        val continuation = oc.e_2(config, firstConfigTask, secondConfigTask)
        // The continuation runs on the executor config.b.
        return bothComplete.continueWithTask(config.b, continuation) as Task<Any?>
    }
}
