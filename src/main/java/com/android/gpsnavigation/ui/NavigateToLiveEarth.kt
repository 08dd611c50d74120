/*
 * Callback that ignores its Boolean and navigates the given fragment's NavController straight to
 * the liveEarthMapfrag destination with no arguments.
 */
package com.android.gpsnavigation.ui

import androidx.navigation.fragment.NavHostFragment
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class NavigateToLiveEarth(val parentFragment: MainParentFragment) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        NavHostFragment.findNavController(parentFragment)
            .navigate(
                R.id.liveEarthMapfrag,
                null
            )
    }
}
