/*
 * A click logs Voice_clicked to the debug log and to Firebase Analytics, sets the recognition
 * language, then launches the recognizer. A device with no recognizer gets a toast instead of a
 * crash.
 */
package controls

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.speech.RecognizerIntent
import android.util.Log
import android.view.View
import android.widget.Toast
import com.android.gpsnavigation.ui.ShareAddress
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Mic button of ShareAddress: opens the speech recognizer; the result comes back to the
 * fragment's onActivityResult under speechRequestCode.
 */
class MicClickListener(private val address: ShareAddress) : View.OnClickListener {
    override fun onClick(v: View?) {
        Log.d("eventKey", "Voice_clicked")
        FirebaseAnalytics.getInstance(address.requireContext()).logEvent("Voice_clicked", Bundle())
        // The extra is written into ShareAddress's own speechIntent, so it also stays set for
        // later launches.
        address.speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US")
        try {
            address.startActivityForResult(address.speechIntent, address.speechRequestCode)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(address.requireContext(), "Voice input failed", Toast.LENGTH_SHORT).show()
        }
    }
}
