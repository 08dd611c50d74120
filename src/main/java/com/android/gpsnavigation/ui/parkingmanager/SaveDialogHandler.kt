/*
 * Runs the checks that come before a location can be named: a missing location, a null or empty
 * address, or missing coordinates each end with a toast. Once they pass, it builds a full-width
 * dialog with a text field, a submit button and a native-ad slot. The ad is attached only for
 * non-premium users while the fragment is attached, and submission is handed to
 * ParkingDialogClickListener with the values checked here.
 */
package com.android.gpsnavigation.ui.parkingmanager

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
import app.dispatch.ParkingDialogClickListener
import app.billing.BillingHelper
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import veltelix.app.ads.AdsManager

/**
 * Checks the picked location and address, then shows the dialog for naming the parking spot.
 */
class SaveDialogHandler(
    private val here: ParkHere
) : Function1<Boolean, Unit> {

    override fun invoke(isParked: Boolean) {
        // Each failed check shows a short toast and returns before any dialog is built.
        val loc   = here.location

        if (loc == null) {
            Toast.makeText(here.requireContext(), "Please Select the Location First",
                Toast.LENGTH_SHORT).show(); return
        }
        val addr  = here.address
        if (addr == null) {
            Toast.makeText(here.requireContext(), "Selected address is null",
                Toast.LENGTH_SHORT).show(); return
        }

        val lat: Double? = loc.latitude
        val lng: Double? = loc.longitude

        // Guard empty values
        if (addr.isEmpty()) {
            // An empty string passes the null check above, so it is rejected separately here.
            Toast.makeText(here.requireContext(), "Please choose Any Address",
                Toast.LENGTH_SHORT).show(); return
        }
        if (lat == null) {
            Toast.makeText(here.requireContext(), "Please choose Any Location",
                Toast.LENGTH_SHORT).show(); return
        }
        if (lng == null) {
            Toast.makeText(here.requireContext(), "Please choose Any Location",
                Toast.LENGTH_SHORT).show(); return
        }

        // Build and show EditText dialog
        val dialog = Dialog(here.requireContext()).apply {
            setContentView(R.layout.route_dialog_with_edit_text)
            // The dialog takes the full screen width and only the height its content needs.
            window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            val backgroundDrawable = ColorDrawable(Color.TRANSPARENT)
            val marginInDp = 20
            // InsetDrawable takes the inset in pixels, so this leaves a transparent band of 20 px
            // on each side of the dialog.
            val insetDrawable = InsetDrawable(backgroundDrawable, marginInDp)
            this.window!!.setBackgroundDrawable(insetDrawable)
        }

        // These casts throw if route_dialog_with_edit_text lacks any of these ids.
        val edt   = dialog.findViewById<View>(R.id.edt_comment) as EditText
        val yes   = dialog.findViewById<View>(R.id.buttonSubmit) as Button
        val nativeAd    = dialog.findViewById<View>(R.id.admob_native_rename_dialog) as FrameLayout
        // The native ad is attached only while the fragment is attached and the user is not
        // premium.
        if (here.isAdded) {
            if (!BillingHelper.isPremium()) {
                val activity =
                    here.requireActivity()
                AdsManager.attachNativeAd(
                    activity,
                    nativeAd,
                    "RenameDialog"
                )
            }
        }

        // The listener receives lat, lng and addr as they are read now, so later changes to the
        // fragment's location or address do not reach this dialog.
        yes.setOnClickListener(
            ParkingDialogClickListener(
                dialog,
                edt,
                here,
                lat,
                lng,
                addr
            )
        )

        dialog.show()
    }
}
