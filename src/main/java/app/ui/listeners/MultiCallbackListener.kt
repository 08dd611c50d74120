/*
 * Applies a successful place-search result to GpsNavigation: the result is shown and navigation is
 * marked active. The first time, it also sets the route-selected flag. Later results instead
 * switch the layout from the animation and action row to the bottom actions and container.
 */
package app.ui.listeners

import android.app.Activity
import android.database.Cursor
import android.view.View
import com.android.gpsnavigation.GpsNavigation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * The result callback of GpsNavigation's place search; it casts target to GpsNavigation.
 */
class MultiCallbackListener(private val target: Any) :
    androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {

    override fun onActivityResult(result: androidx.activity.result.ActivityResult) {
        val navigation = target as GpsNavigation
        val it = result
        // Cancelled or failed results change nothing.
        if (it.resultCode == Activity.RESULT_OK) {
            if (!navigation.isRouteSelected) {
                // A RESULT_OK result must carry a data Intent; the !! throws if it is null.
                navigation.showSearchResult(it.data!!)
                navigation.isNavigating = true
                navigation.isRouteSelected = true
            } else if (navigation.isRouteSelected) {
                navigation.showSearchResult(it.data!!)
                navigation.isNavigating = true
                navigation.binding.animationView.visibility = View.GONE
                navigation.binding.actionsLayout.visibility = View.GONE
                navigation.binding.bottomActionsLayout.visibility = View.VISIBLE
                navigation.binding.container.visibility = View.VISIBLE
            }
        }
    }
}
