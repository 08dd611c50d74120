/*
 * Once the map is ready, it stores the GoogleMap on the fragment as mapController and leaves
 * further setup to ConfigFetchListener, which runs when the map finishes loading.
 */
package app.map.liveearth

import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

class MapReadyCallback(val fragment: LiveEarthMapFrag) : OnMapReadyCallback {
    override fun onMapReady(mController: GoogleMap) {
        fragment.run {
            mapController = mController
            mController.setOnMapLoadedCallback(ConfigFetchListener(this, mController))
        }
    }
}
