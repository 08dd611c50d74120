/*
 * Shares a saved parking's location as plain text through the system chooser, with the parking
 * title as the subject. Unlike AddressShareListener, the body leaves out the street address.
 */
package app.routes.ui

import android.content.Intent
import android.view.View

class ParkingShareListener(
    private val adapter: SavedParkingAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val title = adapter.savedParkings[position].title
        val pinLatitude = adapter.savedParkings[position].latitude
        val pinLongitude = adapter.savedParkings[position].longitude

        val context = adapter.context
        // The maps link uses the pin's latitude,longitude as the destination. The store link takes
        // this app's package name at run time, so it follows the installed app's id.
        val shareBody =
            "Click to see my parking location:\nhttp://www.google.com/maps?daddr=$pinLatitude,$pinLongitude\n--------------------------------\nDownload this great app at: https://play.google.com/store/apps/details?id=${context.packageName}"
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title)
        sharingIntent.putExtra(
            Intent.EXTRA_TEXT,
            shareBody
        )
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"))
    }
}
