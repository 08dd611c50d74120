/*
 * Saves a named parking spot: it closes the dialog, stamps the current time and inserts a
 * ParkingEntity built from the typed name, address and coordinates, or only shows a toast when the
 * name field is empty.
 */
package app.dispatch

import android.app.Dialog
import android.widget.EditText
import android.widget.Toast
import com.android.gpsnavigation.ui.parkingmanager.ParkHere
import com.android.gpsnavigation.database.entities.ParkingEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SaveParkingDialogAction(
    private val dialog: Dialog,
    private val editText: EditText,
    private val parkHere: ParkHere,
    private val latitude: Double,
    private val longitude: Double,
    private val address: String
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        // Dismissal comes before the input check, so an empty name still closes the dialog.
        if (dialog.isShowing) dialog.dismiss()

        val ct = Calendar.getInstance()
        // HH:mm is 24-hour time, so a save at 2:05 pm records 14:05.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val currentDate = sdf.format(ct.time)

        // Only a truly empty field is rejected; a name made of spaces passes and is stored as
        // typed.
        if (editText.text.toString().isEmpty()) {
            Toast.makeText(
                parkHere.requireContext(), "Write something to Save", Toast.LENGTH_SHORT
            ).show()
        } else {
            // appDatabase throws if the database was never set.
            parkHere.appDatabase.ParkingDao().insertParking(
                ParkingEntity(
                    null,
                    editText.text.toString(),
                    address,
                    currentDate,
                    latitude,
                    longitude
                )
            )
            dialog.dismiss()
            Toast.makeText(parkHere.requireContext(),"Parking Saved",Toast.LENGTH_SHORT).show()
        }
    }
}
