/*
 * On click, dismisses the dialog, resets ads state, finishes this activity and those below it with
 * the same affinity, then starts the given intent.
 */
package app.billing

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import veltelix.app.ads.AdsManager

class FinishAffinityListener(
    private val alertDialog: AlertDialog,
    private val context: Context,
    private val intent: Intent
) : View.OnClickListener {
    override fun onClick(view: View?) {
        alertDialog.dismiss()
        AdsManager.Companion.resetState()
        (context as Activity).finishAffinity()
        // Context must be an Activity, or the cast above throws.
        context.startActivity(intent)
    }
}
