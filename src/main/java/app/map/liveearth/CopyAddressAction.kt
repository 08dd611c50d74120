/*
 * Copies the selected place name, prefixed with "Address : ", to the clipboard and shows "Copied".
 * With no place name it only shows a prompt toast. The Boolean argument is ignored.
 */
package app.map.liveearth

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.android.gpsnavigation.ui.ShareAddress

class CopyAddressAction(val address: ShareAddress) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (address.placeName != null) {
            val context: Context = address.requireContext()
            val text =
                """Address : ${address.placeName}"""
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // "Copied text" is the clip label; the clipboard content is the text value.
            val clip = ClipData.newPlainText("Copied text", text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(
                address.requireContext(),
                "Please select some address first to share",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
