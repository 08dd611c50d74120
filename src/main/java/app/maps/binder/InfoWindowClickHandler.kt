/*
 * Packs the clicked marker's latitude and longitude, plus a "widget" flag set to "show", into a
 * Bundle and hands it to the owner fragment's searchHelper with the live-map-to-navigation action.
 */
package app.maps.binder

import android.os.Bundle
import android.util.Log
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/**
 * A click on a nearby place's info window opens GPS navigation at that place.
 */
class InfoWindowClickHandler(val owner: LiveEarthMapFrag) : GoogleMap.OnInfoWindowClickListener {
    override fun onInfoWindowClick(marker: Marker) {
        val bundle = Bundle()
        bundle.putString("widget", "show")
        // The position comes from the clicked marker itself, not the camera, stored as separate
        // Doubles under "lat" and "lng".
        bundle.putDouble("lat", marker.position.latitude)
        bundle.putDouble("lng", marker.position.longitude)
        Log.d("Position", "onResults: " + marker.position.latitude)
        owner.searchHelper.navigate(R.id.action_liveEarthMapfrag_to_gpsNavigation, bundle)
    }
}
