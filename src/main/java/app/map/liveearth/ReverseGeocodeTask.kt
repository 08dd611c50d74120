/*
 * Turns a LatLng into its first address line with the platform Geocoder and passes that line to
 * the callback. The lookup and the callback run on whatever thread executes run(), and only the
 * toasts are posted to the UI thread.
 */
package app.map.liveearth

import android.app.Activity
import android.content.Context
import android.location.Geocoder
import android.widget.Toast
import com.google.android.gms.maps.model.LatLng
import java.io.IOException

class ReverseGeocodeTask(
    private val geocoder: Geocoder,
    private val latLng: LatLng,
    private val callback: (String) -> Unit,
    private val activity: Activity,
    private val context: Context
) : Runnable {
    override fun run() {
        try {
            // Asks for at most one result. The lookup can block on network I/O, and network or I/O
            // failures throw IOException.
            val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)!!
            if (addresses.isNotEmpty()) {
                val address = addresses[0]
                val addressText = address.getAddressLine(0)!!
                callback(addressText)
            } else {
                activity.runOnUiThread { Toast.makeText(context, "No address found", Toast.LENGTH_SHORT).show() }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            activity.runOnUiThread { Toast.makeText(context, "Unable to get address", Toast.LENGTH_SHORT).show() }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
}
