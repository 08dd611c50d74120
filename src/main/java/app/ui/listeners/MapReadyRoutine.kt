/*
 * Waits half a second, then asks the navigation fragment for a route from its current source to
 * its destination point, or shows a toast when no source is known.
 */
package app.ui.listeners

import android.widget.Toast
import com.android.gpsnavigation.GpsNavigation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun mapReadyRoutine(main: GpsNavigation) {
    // Waits 500 ms before source is read.
    delay(500)

    main.source?.let { origin ->
        val destination = main.destinationPoint!!
        // updateRoute runs on the caller's dispatcher; only the toast switches to Main.
        main.updateRoute(origin, destination)
    }
        ?: withContext(Dispatchers.Main) {
            Toast.makeText(
                main.requireContext(), "Please Enable Internet Or Gps Location.", Toast.LENGTH_SHORT
            ).show()
        }
}
