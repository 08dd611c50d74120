/*
 * On a click, it hands a SaveParkingDialogAction holding the dialog, text field, fragment and
 * coordinates to AdsManager.showInterstitialIfDue.
 */
package app.dispatch

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.android.gpsnavigation.ui.parkingmanager.ParkHere
import veltelix.app.ads.AdsManager

/**
 * Shows an interstitial ad before saving the parking entry from the dialog.
 */
class ParkingDialogClickListener(
    private val dialog: Dialog,
    private val editText: EditText,
    private val parking: ParkHere,
    private val latitude: Double?,
    private val longitude: Double?,
    private val query: String?
)
    : View.OnClickListener {
    override fun onClick(view: View) {
        // The isAdded check guards requireActivity, which throws on a detached fragment. latitude,
        // longitude and query must be non-null here, or the !! operators throw.
        if (parking.isAdded) {
            AdsManager
                .showInterstitialIfDue(parking.requireActivity(),
                    SaveParkingDialogAction(
                        dialog, editText, parking,
                        latitude!!, longitude!!, query!!
                    )
                    )
        }
    }
}
