/*
 * Opens a save-parking dialog for the fragment's selected point. It builds a full-width dialog
 * from route_dialog_with_edit_text and fills its native-ad slot when possible. It then wires the
 * submit button to save the point with the typed text and address, and shows the dialog. Without
 * both a selected location and an address, it only shows a toast.
 */
package app.dispatch

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import com.android.gpsnavigation.ui.parkingmanager.PinParking
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

import veltelix.app.ads.AdsManager

class ShowSaveParkingDialog(private val parking: PinParking) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        // Both values are read once into locals, so the null checks below smart-cast them and
        // later changes on the fragment cannot affect this dialog.
        val latLng = parking.selectedLatLng
        val address = parking.address
        if (latLng != null && address != null) {
            val latitude = latLng.latitude
            val longitude = latLng.longitude

            // Create a new Dialog
            val dialog = Dialog(parking.requireContext()).apply {
                setContentView(R.layout.route_dialog_with_edit_text)
                // Width matches the parent and height wraps the content. The transparent
                // InsetDrawable leaves 20 px clear on each side.
                window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                window!!.setBackgroundDrawable(
                    InsetDrawable(
                        ColorDrawable(Color.TRANSPARENT),
                        20
                    )
                )
            }

            // Look up the dialog's views
            val editText = dialog.findViewById<View>(R.id.edt_comment) as EditText
            // Each cast throws if the layout lacks that id or the view has another type.
            val submitButton = dialog.findViewById<View>(R.id.buttonSubmit) as Button
            val adContainer = dialog.findViewById<View>(R.id.admob_native_rename_dialog) as FrameLayout

            // The native ad is attached only while the fragment is added; otherwise nothing is
            // added to the container.
            if (parking.isAdded) {
                AdsManager.attachNativeAd(
                    parking.requireActivity(),
                    adContainer,
                    "RenameDialog"
                )
            }
            // Set before dialog.show, so the button responds as soon as the dialog appears.
            submitButton.setOnClickListener(
                SaveParkingClickListener(
                    latitude,
                    longitude,
                    dialog,
                    editText,
                    parking,
                    address
                )
            )

            // Show the dialog
            dialog.show()
        } else {
            // Shown when either the location or the address is null.
            Toast.makeText(parking.requireContext(), "Please select location first", Toast.LENGTH_SHORT).show()
        }
    }
}
