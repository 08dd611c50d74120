/*
 * Hosts the saved-parkings screen by inflating a container layout and placing a
 * RouteSavedParkingsFragment into it on first launch.
 */
package com.android.gpsnavigation.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.android.gpsnavigation.ui.savedparkings.RouteSavedParkingsFragment
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class RouteSavedParkingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.route_saved_parkings_activity)

        // This is a process-wide static switch, so it also affects vector resources loaded later
        // by other screens.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // After recreation the fragment manager restores the fragment itself, so replacing again
        // would discard that restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, RouteSavedParkingsFragment.newInstance())
                .commit()
        }
    }
}
