/*
 * Logs the Premium_dialog_cancel analytics event with an empty bundle, then dismisses the dialog;
 * the fragment is used only to get a context.
 */
package app.ui.listeners

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics

class CancelDialogListener(private val navigation: Fragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // requireContext throws IllegalStateException if the fragment is detached when the button
        // is pressed.
        val context = navigation.requireContext()
        Log.d("eventKey", "Premium_dialog_cancel")
        val analytics = lazy { FirebaseAnalytics.getInstance(context) }
        val bundle = Bundle()
        (analytics.value as FirebaseAnalytics).logEvent("Premium_dialog_cancel", bundle)
        dialog?.dismiss()
    }
}
