/*
 * On a dialog button press it logs the Premium_dialog_subscribe event and opens the premium dialog
 * with an empty callback; dialog and which are ignored, and the dialog is not closed.
 */
package app.ui.listeners

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import com.android.gpsnavigation.GpsNavigation
import com.google.firebase.analytics.FirebaseAnalytics
import app.billing.BillingHelper

class SubscribeDialogListener(private val navigation: GpsNavigation) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val context = navigation.requireContext()
        Log.d("eventKey", "Premium_dialog_subscribe")
        val analytics = lazy { FirebaseAnalytics.getInstance(context) }
        val bundle = Bundle()
        (analytics.value as FirebaseAnalytics).logEvent("Premium_dialog_subscribe", bundle)
        // requireContext throws if the fragment has been detached by the time of the click.
        BillingHelper.showPremiumDialog(navigation.requireContext()) { }
    }
}
