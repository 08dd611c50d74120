/*
 * Callback that ignores its Boolean and moves the given fragment's NavController along
 * action_mainParentFragment_to_gpsNavigation with null arguments. findNavController throws if the
 * fragment has no navigation host.
 */
package com.android.gpsnavigation.ui

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class NavigateToGpsNavigation(val parentFragment: MainParentFragment) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        val bundle = Bundle().apply {
            putString("widget", "not_show")
            putDouble("lat", 0.0)
            putDouble("lng", 0.0)
        }
        NavHostFragment.findNavController(parentFragment)
            .navigate(
                R.id.action_mainParentFragment_to_gpsNavigation,
                null
            )
    }
}
