package app.map.liveearth

import com.android.gpsnavigation.ui.ShareAddress
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import androidx.core.content.ContextCompat

internal class ShareAddressStyle3Updater(val address: ShareAddress) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (address.map != null) {
            // Style 3 strokes l and fills d and g. The three updaters differ only in this choice.
            address.binding.d.background =
                ContextCompat.getDrawable(
                    address.requireActivity(),
                    R.drawable.circle_fill
                )
            address.binding.g.background =
                ContextCompat.getDrawable(address.requireActivity(), R.drawable.circle_fill)
            address.binding.l.background =
                ContextCompat.getDrawable(
                    address.requireActivity(),
                    R.drawable.bg_with_stroke
                )
            // Passes 3 to f; all changes are skipped when map is null.
            address.map!!.f(3)
        }
    }
}
