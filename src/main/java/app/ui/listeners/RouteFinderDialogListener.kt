/*
 * Any dialog button opens the premium dialog with an empty callback; the clicked dialog is not
 * dismissed here.
 */
package app.ui.listeners

import android.content.DialogInterface
import com.android.gpsnavigation.MyRouteFinder
import app.billing.BillingHelper

class RouteFinderDialogListener(private val router: MyRouteFinder) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        BillingHelper.showPremiumDialog(router.requireContext()) { }
    }
}
