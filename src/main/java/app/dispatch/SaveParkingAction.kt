/*
 * Saves a parking spot from a dialog. It closes the dialog and stamps the current local time. If
 * the edit text holds any text, it inserts a ParkingEntity with that text, the address, the
 * timestamp and the coordinates, then toasts success. Empty text only shows a warning toast.
 */
package app.dispatch

import android.app.Dialog
import android.widget.EditText
import android.widget.Toast

import com.android.gpsnavigation.ui.parkingmanager.PinParking
import com.android.gpsnavigation.database.entities.ParkingEntity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SaveParkingAction(
    private val latitude: Double,
    private val longitude: Double,
    private val dialog: Dialog,
    private val text: EditText,
    private val parking: PinParking,
    private val address: String
) : (Boolean) -> Unit {

    override fun invoke(flag: Boolean) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }

        val c = Calendar.getInstance()
        // Minute precision in the device's default locale: four-digit year, month, day, then
        // 24-hour time.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val dateTime = sdf.format(c.time)
        // Only zero-length text counts as empty, so whitespace alone is saved as a name.
        val isTextEmpty = text.text.toString().isEmpty()

        if (isTextEmpty) {
            Toast.makeText(parking.requireContext(), "Write something to Save", Toast.LENGTH_SHORT).show()
        } else {
            // Throws if database was never set; the insert runs on the calling thread.
            parking.database.ParkingDao().insertParking(
                ParkingEntity(
                    null,
                    text.text.toString(),
                    address,
                    dateTime,
                    latitude,
                    longitude
                )
            )
            dialog.dismiss()
            Toast.makeText(parking.requireContext(), "Parking Saved", Toast.LENGTH_SHORT).show()
        }
    }
}
