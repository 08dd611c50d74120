package app.map.liveearth

import com.android.gpsnavigation.ui.ShareAddress
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import androidx.core.content.ContextCompat

internal class ShareAddressStyle3Updater(val address: ShareAddress) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (address.map != null) {
            // Style 3 strokes terrain and fills default and satellite. The three updaters differ
            // only in this choice.
            address.myBinding.defaultLayout.background =
                ContextCompat.getDrawable(
                    address.requireActivity(),
                    R.drawable.circle_fill
                )
            address.myBinding.satelliteLayout.background =
                ContextCompat.getDrawable(address.requireActivity(), R.drawable.circle_fill)
            address.myBinding.terrainLayout.background =
                ContextCompat.getDrawable(
                    address.requireActivity(),
                    R.drawable.bg_with_stroke
                )
            // Sets map type 3; all changes are skipped when map is null.
            address.map!!.mapType = 3
        }
    }
}
