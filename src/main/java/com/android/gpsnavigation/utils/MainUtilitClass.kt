/*
 * checkLocationEnabled answers from the LocationManager's provider flags. showGpsNotEnabledDialog
 * is the prompt to show when that check returns false. The dialog only opens the system settings
 * and reports nothing back, so the caller learns the new state only by checking again.
 */
package com.android.gpsnavigation.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog

/**
 * Location-settings checks: whether a provider is on, and the dialog that sends the user to turn
 * GPS on.
 */
object MainUtilitClass {
    fun checkLocationEnabled(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either provider counts: with GPS off but network location on, this still returns true.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun showGpsNotEnabledDialog(context: Context, activity: Activity) {
        AlertDialog.Builder(context)
            .setTitle("GPS is off")
            .setMessage("Turn on location to see where you are on the map.")
            .setPositiveButton("Turn on") { _, _ ->
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
}
