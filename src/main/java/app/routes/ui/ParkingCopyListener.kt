/*
 * Copies a saved parking's title and address to the clipboard as one plain-text entry, then
 * confirms with a short toast.
 */
package app.routes.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast

class ParkingCopyListener(
    private val adapter: SavedParkingAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A colon with no spaces joins title and address, e.g. "Home" and "12 Main St" give
        // "Home:12 Main St".
        val textToCopy = adapter.savedParkings[position].title +
                ":" +
                adapter.savedParkings[position].address

        val context = adapter.context
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied text", textToCopy)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()
    }
}
