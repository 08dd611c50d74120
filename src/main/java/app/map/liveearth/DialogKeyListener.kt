/*
 * Dismisses the given dialog when the back key reaches it; returning false leaves the key event
 * unconsumed.
 */
package app.map.liveearth

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

class DialogKeyListener(private val dialog: Dialog) : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss()
        }
        return false
    }
}
