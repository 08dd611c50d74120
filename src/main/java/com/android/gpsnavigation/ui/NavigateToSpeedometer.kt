/*
 * Callback that ignores its Boolean result and navigates the given fragment's NavController
 * directly to the digital_Speedometer destination with null arguments.
 */
package com.android.gpsnavigation.ui

import androidx.navigation.fragment.NavHostFragment
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class NavigateToSpeedometer(val parentFragment: MainParentFragment) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        NavHostFragment.findNavController(parentFragment)
            .navigate(
                R.id.digital_Speedometer,
                null
            )
    }
}
