package app.map.liveearth

import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class AddressCameraObserver(private val fragment: LiveEarthMapFrag) : xl.b_2<String> {
    override fun b(d: zl.b_2) {}

    /**
     * Shows the resolved text, then moves the camera to the fragment's latitude and longitude at
     * zoom 18 with no tilt or bearing.
     */
    override fun onSuccess(t: String) {
        fragment.binding.addressText.setText(t)
        fragment.mapController!!.c(
            k8.a_2.t(
                CameraPosition(
                    LatLng(fragment.latitude, fragment.longitude),
                    18f, 0f, 0f
                )
            )
        )
    }

    /**
     * Errors are ignored, so the text and camera stay as they were.
     */
    override fun onError(e: Throwable) {}
}
