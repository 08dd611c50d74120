package com.android.gpsnavigation.ui

import androidx.activity.r
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/**
 * Opens the live earth map destination. The Boolean result is ignored.
 */
class NavigateToLiveEarth(val parentFragment: MainParentFragment) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        r.t(parentFragment)
            .h(
                R.id.liveEarthMapfrag,
                null
            )
    }
}
