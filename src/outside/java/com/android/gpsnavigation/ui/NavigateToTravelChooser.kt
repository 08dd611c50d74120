package com.android.gpsnavigation.ui

import androidx.activity.r
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/**
 * Opens the travel chooser from the dashboard. The Boolean result is ignored.
 */
class NavigateToTravelChooser(val parentFragment: MainParentFragment) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        r.t(parentFragment)
            .h(
                R.id.action_main_to_routeTravelChooserFragment,
                null
            )
    }
}
