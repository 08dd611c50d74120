/*
 * Applies map style 4 to a ShareAddress. Only the satellite button gets the stroke background,
 * default and terrain get the fill, and the map type becomes 4. With a null map nothing is
 * touched, so the buttons keep their earlier look.
 */
package app.map.liveearth

import com.android.gpsnavigation.ui.ShareAddress
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import androidx.core.content.ContextCompat

internal class ShareAddressStyle4Updater(val address: ShareAddress) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (address.map != null) {
            // In style 4 only satellite gets the stroke background; default and terrain are filled.
            address.myBinding.defaultLayout.background =
                ContextCompat.getDrawable(
                    address.requireActivity(),
                    R.drawable.circle_fill
                )
            address.myBinding.satelliteLayout.background =
                ContextCompat.getDrawable(
                    address.requireActivity(),
                    R.drawable.bg_with_stroke
                )
            address.myBinding.terrainLayout.background =
                ContextCompat.getDrawable(address.requireActivity(), R.drawable.circle_fill)
            // The map type is set last, after all three backgrounds, and only when map was
            // non-null above.
            address.map!!.mapType = 4
        }
    }
}
