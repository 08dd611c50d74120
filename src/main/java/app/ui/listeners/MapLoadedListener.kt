/*
 * Finishes map setup once Mapbox reports the map loaded. It logs an event, builds the route line
 * options, and stores the API and view built from them on the GpsNavigation fragment. It then sets
 * up the location puck and recenters the camera. In widget mode with a real destination, it adds a
 * marker, fills the ETA text with a reverse-geocoded address and starts mapReadyRoutine in a
 * coroutine. Every piece of state it produces is stored on the navigation object.
 */
package app.ui.listeners

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import com.android.gpsnavigation.DisableOverlaysInitializer
import com.mapbox.navigation.ui.maps.route.line.api.MapboxRouteLineView
import com.mapbox.navigation.ui.maps.route.line.api.MapboxRouteLineApi
import com.mapbox.navigation.ui.maps.route.line.model.MapboxRouteLineOptions
import androidx.core.content.ContextCompat
import android.location.Geocoder
import android.os.Bundle
import android.util.Log
import android.view.View
import com.android.gpsnavigation.GpsNavigation
import com.google.firebase.analytics.FirebaseAnalytics
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.extension.observable.eventdata.MapLoadedEventData
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.delegates.listeners.OnMapLoadedListener
import com.mapbox.maps.plugin.locationcomponent.location
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import java.io.IOException
import java.util.Locale

class MapLoadedListener(private val navigation: GpsNavigation) : OnMapLoadedListener {
    override fun onMapLoaded(eventData: MapLoadedEventData) {
        val context = this.navigation.requireContext()
        Log.d("eventKey", "Mapbox_Loaded")
        val analytics = lazy { FirebaseAnalytics.getInstance(context) }
        val bundle = Bundle()
        (analytics.value as FirebaseAnalytics).logEvent("Mapbox_Loaded", bundle)
        navigation.binding.footerDetails.visibility = View.GONE
        // routeLayerState must be assigned before the next two lines, which both build from it.
        navigation.routeLayerState = MapboxRouteLineOptions.Builder(this.navigation.requireActivity()).build()
        this.navigation.routeLineApi = MapboxRouteLineApi(this.navigation.routeLayerState)
        this.navigation.routeResult = MapboxRouteLineView(this.navigation.routeLayerState)

        // Initialize location puck
        val locationComponent = this.navigation.binding.mapView.location
        locationComponent.locationPuck = LocationPuck2D(
            bearingImage = ContextCompat.getDrawable(this.navigation.requireContext(), R.drawable.ic_twotone_navigation_24)
        )
        locationComponent.enabled = true
        locationComponent.pulsingEnabled = true

        this.navigation.binding.mapView.location.updateSettings(DisableOverlaysInitializer(navigation))

        // The camera is set to the center it already reports, so the options carry only that
        // center.
        val options = CameraOptions.Builder()
            .center(navigation.getMapboxMap().cameraState.center)
            .build()
        navigation.getMapboxMap().setCamera(options)
        val geocoder = Geocoder(this.navigation.requireContext().applicationContext, Locale.ENGLISH)
        if (this.navigation.widgetMode == "show") {
            // A point at exactly longitude 0, latitude 0 counts as no destination: it is only
            // logged, and no marker, address or routine follows.
            if (this.navigation.destinationPoint == Point.fromLngLat(0.0, 0.0)) {
                Log.d("eventKey", "Destination_clear")
            } else {
                // Past the zero check, destinationPoint is expected to be non-null; a null would
                // throw here at the !!.
                this.navigation.addMarker(this.navigation.destinationPoint!!)
                // Only IOException, such as a network failure, is caught and turned into a null
                // result.
                val fromLocation = try {
                    geocoder.getFromLocation(
                    this.navigation.destinationPoint!!.latitude(),
                    this.navigation.destinationPoint!!.longitude(),
                    1
                )
                } catch (e: IOException) {
                    null
                }
                // The geocoder is asked for at most one result and its first address line is used.
                // With no result, offline included, the text is left empty.
                val addressLine: String = fromLocation?.firstOrNull()?.getAddressLine(0) ?: ""
                this.navigation.binding.etaText.text = addressLine
                // The coroutine is bound to the fragment's lifecycleScope, so it is cancelled when
                // that lifecycle is destroyed; mapReadyRoutine runs on the IO dispatcher, off the
                // main thread.
                navigation.lifecycleScope.launch(Dispatchers.IO) { mapReadyRoutine(navigation) }
            }
        }
    }
}
