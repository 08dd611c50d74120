/*
 * Copies a saved address to the clipboard when its row is tapped, then shows a short "Copied"
 * toast.
 */
package app.routes.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast

internal class CopyClickListener(
    private val adapter: SavedAddressAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The text is placeName, a colon, then address, with no space between them. The position
        // is fixed when the row is bound, so the list must still have that index at click time.
        val NoteToCopy: String =
            adapter.savedAddresses[position].placeName + ":" + adapter.savedAddresses[position].address
        val clipboard =
            adapter.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip =
            ClipData.newPlainText("Copied text", NoteToCopy)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(adapter.context, "Copied", Toast.LENGTH_SHORT).show()
    }
}
