package com.android.gpsnavigation.ui

import androidx.activity.r
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/**
 * Opens the digital speedometer destination. The Boolean result is ignored.
 */
class NavigateToSpeedometer(val parentFragment: MainParentFragment) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        r.t(parentFragment)
            .h(
                R.id.digital_Speedometer,
                null
            )
    }
}
