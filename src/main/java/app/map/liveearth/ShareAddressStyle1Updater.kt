/*
 * Applies map style 1 to a ShareAddress. The default button gets the stroke background, satellite
 * and terrain get the fill, and the map type is set to 1. Nothing changes when map is null, and
 * the Boolean argument is ignored.
 */
package app.map.liveearth

import com.android.gpsnavigation.ui.ShareAddress
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import androidx.core.content.ContextCompat

internal class ShareAddressStyle1Updater(val address: ShareAddress) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        // This null check guards the map!! write below.
        if (address.map != null) {
            address.myBinding.defaultLayout.background =
                ContextCompat.getDrawable(
                    address.requireActivity(),
                    R.drawable.bg_with_stroke
                )
            address.myBinding.satelliteLayout.background =
                ContextCompat.getDrawable(address.requireActivity(), R.drawable.circle_fill)
            address.myBinding.terrainLayout.background =
                ContextCompat.getDrawable(address.requireActivity(), R.drawable.circle_fill)
            // Style 1 gives default the stroke; the map type matches the class name.
            address.map!!.mapType = 1
        }
    }
}
