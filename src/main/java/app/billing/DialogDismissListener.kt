package app.billing

import android.app.Dialog
import android.view.View

/**
 * Click handler that dismisses the dialog first and then passes false to onClosed.
 */
internal class DialogDismissListener(
    private val dialog: Dialog,
    private val onClosed: (Boolean) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        onClosed.invoke(false)
    }
}
