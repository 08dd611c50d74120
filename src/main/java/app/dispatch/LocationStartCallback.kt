package app.dispatch

import androidx.lifecycle.lifecycleScope
import com.android.gpsnavigation.ui.parkingmanager.ParkHere
import com.android.gpsnavigation.ui.parkingmanager.MapTapHandler
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Camera-idle callback of the parking screen; [owner] is the ParkHere fragment.
 */
class LocationStartCallback(val owner: Any) :
        GoogleMap.OnCameraIdleListener {
    override fun onCameraIdle() {
        val parkHere = owner as ParkHere
        // googleMap!! throws if the map is not ready, and the target is read at the moment of the
        // callback.
        val latLng = parkHere.googleMap!!.cameraPosition.target
        // Handles the new map centre off the main thread
        parkHere.lifecycleScope.launch(Dispatchers.IO) { MapTapHandler(parkHere, latLng).invokeSuspend() }
    }
}
