package app.map.liveearth

import com.android.gpsnavigation.ui.ShareAddress
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import androidx.core.content.ContextCompat

internal class ShareAddressStyle4Updater(val address: ShareAddress) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (address.map != null) {
            // In style 4 only g gets the stroke background; d and l are filled.
            address.binding.d.background =
                ContextCompat.getDrawable(
                    address.requireActivity(),
                    R.drawable.circle_fill
                )
            address.binding.g.background =
                ContextCompat.getDrawable(
                    address.requireActivity(),
                    R.drawable.bg_with_stroke
                )
            address.binding.l.background =
                ContextCompat.getDrawable(address.requireActivity(), R.drawable.circle_fill)
            // The argument 4 must match this class. A null map skips every change above.
            address.map!!.f(4)
        }
    }
}
