/*
 * Click handler that closes the dialog and then reports false to onClosed.
 */
package app.billing

import android.app.Dialog
import android.view.View

internal class DialogCloseListener(private val dialog: Dialog, private val onClosed: (Boolean) -> Unit) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        onClosed.invoke(false)
    }
}
