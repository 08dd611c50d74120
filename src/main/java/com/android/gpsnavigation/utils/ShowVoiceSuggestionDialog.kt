package com.android.gpsnavigation.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Lists the speech recognizer's guesses; the one the user taps goes to the listener.
 */
object ShowVoiceSuggestionDialog {
    fun showSuggestions(activity: Activity, suggestions: ArrayList<String>, listener: OnPlaceNameSelected) {
        AlertDialog.Builder(activity)
            .setTitle("Did you mean")
            .setItems(suggestions.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                listener.onPlaceSelectedListener(suggestions[which])
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
}
