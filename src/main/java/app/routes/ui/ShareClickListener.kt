/*
 * Shares the saved location as a parking spot through a plain-text ACTION_SEND chooser. The
 * subject comes from the row's placeName.
 */
package app.routes.ui

import android.content.Intent
import android.view.View

internal class ShareClickListener(
    private val adapter: SavedAddressAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val address: String = adapter.savedAddresses[position].placeName
        val latitude: Double = adapter.savedAddresses[position].latitude
        val longitude: Double = adapter.savedAddresses[position].longitude
        // trimIndent strips the shared leading indent and the blank first and last lines. That
        // leaves four lines, starting with "Click to see my parking location:". The coordinates
        // fill daddr, as in daddr=51.5,-0.12.
        val message =
            """
                Click to see my parking location:
                http://www.google.com/maps?daddr=$latitude,$longitude
                --------------------------------
                Download this great app at: https://play.google.com/store/apps/details?id=${adapter.context.packageName}
            """.trimIndent()
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        // The variable named address holds placeName, so the subject is the place name, not the
        // street address.
        share.putExtra(Intent.EXTRA_SUBJECT, address)
        share.putExtra(Intent.EXTRA_TEXT, message)
        adapter.context.startActivity(
            Intent.createChooser(
                share,
                "Share via"
            )
        )
    }
}
