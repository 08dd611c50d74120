/*
 * Click handler for the save-parking button that passes the coordinates, dialog, name field and
 * address it captured at construction, plus the PinParking fragment, into a SaveParkingAction
 * routed through AdsManager.
 */
package app.dispatch

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.android.gpsnavigation.ui.parkingmanager.PinParking
import veltelix.app.ads.AdsManager

class SaveParkingClickListener(
    private val latitude: Double,
    private val longitude: Double,
    private val dialog: Dialog,
    private val editText: EditText,
    private val pinParking: PinParking,
    private val address: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        pinParking.apply {
            // Nothing happens unless the fragment is added; SaveParkingAction is handed to
            // showInterstitialIfDue instead of running here.
            if (isAdded) {
                // The qualified this picks the listener's own address, not one visible through the
                // PinParking receiver of apply.
                AdsManager.showInterstitialIfDue(requireActivity(), SaveParkingAction(latitude, longitude, dialog, editText, pinParking, this@SaveParkingClickListener.address))
            }
        }

    }
}
