package com.android.gpsnavigation.ui

import androidx.activity.r
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/**
 * Opens the shareAddress destination. The Boolean result is ignored.
 */
class ShareAddress2(val parentFragment: MainParentFragment) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        r.t(parentFragment)
            .h(
                R.id.shareAddress,
                null
            )
    }
}
