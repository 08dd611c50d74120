/*
 * Saves the shown location under a name typed by the user, acting as a (Boolean) -> Unit callback.
 * On each call it closes the dialog if it is showing and timestamps the moment in the default
 * locale. An empty name field only triggers a toast. Otherwise it inserts an AddressEntity with
 * the name, addressText, timestamp and coordinates through the screen's address DAO, logs an
 * analytics event and confirms with a toast.
 */
package app.map.liveearth

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.widget.EditText
import android.widget.Toast
import com.android.gpsnavigation.database.entities.AddressEntity
import com.android.gpsnavigation.ui.ShareAddress
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SaveLocationCallback(
    private val latitude: Double,
    private val longitude: Double,
    private val dialog: Dialog,
    private val textInput: EditText,
    private val address: ShareAddress,
    private val addressText: String
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (dialog.isShowing) dialog.dismiss()
        // HH is a 24-hour field, so 2:05 pm is stored as 14:05 after the date, with no seconds.
        val calendar = Calendar.getInstance()
        val simpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val currentDateandTime = simpleDateFormat.format(calendar.time)

        // Only exact emptiness is checked, so a name of spaces alone is still saved.
        if (textInput.text.toString().isEmpty()) {
            Toast.makeText(address.requireContext(), "Write something to Save", Toast.LENGTH_SHORT)
                .show()
        } else {
            // Throws if the database has not been set yet.
            val navigationDao =
                address.database.AddressDao()
            // Arguments follow the entity's order: a null first value, then name, addressText,
            // timestamp, latitude and longitude.
            navigationDao.insertAddress(
                AddressEntity(
                    null,
                    textInput.text.toString(),
                    addressText,
                    currentDateandTime,
                    latitude,
                    longitude
                )
            )
            val context = address.requireContext()
            Log.d("eventKey", "saveAdd_dialog_savedLocation")
            val analytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            analytics.logEvent("saveAdd_dialog_savedLocation", bundle)
            dialog.dismiss()
            Toast.makeText(
                address.requireContext(),
                "Location Saved",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
