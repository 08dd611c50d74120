package app.map.liveearth

import android.location.Address
import app.callbacks.AddressListener
import com.android.gpsnavigation.ui.ShareAddress
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import java.io.IOException

class GeocodeResultHandler(
    private val address: ShareAddress
) : AddressListener {
    /**
     * The raw text is shown first. It is replaced by the geocoder's first address line only when a
     * match is found.
     */
    override fun onAddressFound(s: String) {
        address.binding.addressText.setText(s)
        var address: List<Address>? = ArrayList()
        // Asks for at most one match. An IOException leaves the empty list in place, so nothing
        // below runs.
        try {
            address = this.address.geocoder.getFromLocationName(s, 1)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (address!!.isNotEmpty()) {
            val latitude = address[0].latitude
            val longitude = address[0].longitude
            this.address.selectedLatLng = LatLng(latitude, longitude)
            this.address.binding.addressText.setText(address[0].getAddressLine(0))
            // The marker and camera move only happen when the map is set.
            this.address.map?.let {
                val markerOptions = a9.h_2()
                markerOptions.f =
                    androidx.activity.q_2.l()
                markerOptions.a(this.address.selectedLatLng)
                it.b(markerOptions)
                val selectedLatLng = this.address.selectedLatLng
                e8.m_2.j(selectedLatLng, "location must not be null.")
                // Zoom 18, with tilt and bearing both 0.
                this.address.map!!.c(
                    k8.a_2.t(
                        CameraPosition(
                            selectedLatLng,
                            18f,
                            0f,
                            0f
                        )
                    )
                )
            }
        }
    }
}
