/*
 * Shares one saved parking row's address and location as plain text when its share-address control
 * is tapped. Each field is read from the adapter's list at click time, using the position captured
 * when the row was bound.
 */
package app.routes.ui

import android.content.Intent
import android.view.View

class AddressShareListener(
    private val adapter: SavedParkingAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val title = adapter.savedParkings[position].title
        val address = adapter.savedParkings[position].address
        val pinLatitude = adapter.savedParkings[position].latitude
        val pinLongitude = adapter.savedParkings[position].longitude
        val context = adapter.context
        // Dashed lines split the body into three parts: the address, a maps link whose destination
        // is the pin's latitude,longitude, and a store link built from this app's package name.
        val shareBody = "Address:\n$address" +
                "\n--------------------------------\n" +
                "Navigate to this location:\n" +
                "http://www.google.com/maps?daddr=$pinLatitude,$pinLongitude\n--------------------------------\n" +
                "Download this great app at: https://play.google.com/store/apps/details?id=${context.packageName}"
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            title
        )
        sharingIntent.putExtra(
            Intent.EXTRA_TEXT,
            shareBody
        )
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"))
    }
}
