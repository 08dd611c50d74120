/*
 * Shares a saved address as plain text through the system chooser. The subject is the place name,
 * and the body has the address, a maps link and a store link.
 */
package app.routes.ui

import android.content.Intent
import android.view.View

internal class ShareAddressClickListener(
    private val adapter: SavedAddressAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val placeNametext = adapter.savedAddresses[position].placeName
        val addressText = adapter.savedAddresses[position].address
        val latitude = adapter.savedAddresses[position].latitude
        val longitude = adapter.savedAddresses[position].longitude
        // Doubles are appended with their Kotlin string form, so latitude 51.5 and longitude -0.12
        // give daddr=51.5,-0.12. The store link ends with this app's package name, read from
        // adapter.context.
        val message =
            "Address:\n" + addressText +
                    "\n--------------------------------\nNavigate to this location:\nhttp://www.google.com/maps?daddr=" +
                    latitude + "," + longitude +
                    "\n--------------------------------\nDownload this great app at: https://play.google.com/store/apps/details?id=" +
                    adapter.context.packageName
        // An ACTION_SEND intent of type text/plain lets any app that takes plain text receive the
        // message. Wrapping it in createChooser shows a picker titled "Share via".
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_SUBJECT, placeNametext)
        share.putExtra(Intent.EXTRA_TEXT, message)
        adapter.context.startActivity(
            Intent.createChooser(
                share,
                "Share via"
            )
        )
    }
}
