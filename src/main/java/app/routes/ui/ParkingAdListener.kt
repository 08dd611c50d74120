/*
 * Opens a saved parking's pin on the map only from inside the block passed to
 * AdsManager.showInterstitialIfDue, so the coordinates are read when that block runs.
 */
package app.routes.ui

import android.view.View
import veltelix.app.ads.AdsManager

class ParkingAdListener(
    private val adapter: SavedParkingAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        AdsManager.showInterstitialIfDue(adapter.activity!!) {
            val pinLatitude = adapter.savedParkings[position].latitude
            val pinLongitude = adapter.savedParkings[position].longitude
            adapter.listener.onPinSelected(pinLatitude, pinLongitude)
        }
    }
}
