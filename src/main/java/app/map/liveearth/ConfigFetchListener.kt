package app.map.liveearth

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.config.ConfigManager
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.ui.AddressUpdateCallback
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared callback: as a completion listener [owner] is the config manager and [value]
 * the remote config; as a map-loaded callback [owner] is the live earth map fragment and [value]
 * its map.
 */
class ConfigFetchListener(
    private val owner: Any,
    private val value: Any
) : GoogleMap.OnMapLoadedCallback, OnCompleteListener<Any?> {
    /**
     * On success the values load in a coroutine and FetchFailureHandler runs afterwards. On
     * failure the manager falls back to loadAdSettings.
     */
    override fun onComplete(task: Task<Any?>) {
        val manager = owner as ConfigManager
        val remoteConfig = value as FirebaseRemoteConfig
        if (task.isSuccessful) {
            CoroutineScope(Dispatchers.IO).launch {
                ConfigManager.FetchValuesTask(manager, remoteConfig).invokeSuspend()
            }.invokeOnCompletion(ConfigManager.FetchFailureHandler(manager))
        } else {
            manager.loadAdSettings()
        }
    }

    /**
     * The loading view is hidden only once the map reports it has loaded; the map then shows
     * hybrid tiles without its own controls.
     */
    override fun onMapLoaded() {
        val fragment = owner as LiveEarthMapFrag
        val googleMap = value as GoogleMap
        fragment.myBinding.loading.visibility = View.GONE
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("GoogleMap_loaded", Bundle())
        googleMap.setOnCameraIdleListener(CameraIdleListener(googleMap, fragment))
        googleMap.mapType = 4
        // Once a location fix has come, the camera moves there (zoom 14, no tilt or bearing) and,
        // when online, its address is looked up; offline only a toast is shown.
        fragment.lastLatLng?.let { location ->
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(location, 14f, 0f, 0f)))
            if (!MainActivity.isNetworkConnected(fragment.requireContext())) {
                Toast.makeText(fragment.requireContext(), "You are Offline", Toast.LENGTH_SHORT).show()
            } else {
                LiveEarthMapFrag.reverseGeocode(
                    fragment.requireContext(), fragment.geocoder, location, AddressUpdateCallback(fragment)
                )
            }
            fragment.pickedLocation = location
        }
    }
}
