/*
 * Callback that ignores its Boolean result and navigates the given fragment's NavController along
 * action_main_to_routeTravelChooserFragment with null arguments.
 */
package com.android.gpsnavigation.ui

import androidx.navigation.fragment.NavHostFragment
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class NavigateToTravelChooser(val parentFragment: MainParentFragment) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        NavHostFragment.findNavController(parentFragment)
            .navigate(
                R.id.action_main_to_routeTravelChooserFragment,
                null
            )
    }
}
