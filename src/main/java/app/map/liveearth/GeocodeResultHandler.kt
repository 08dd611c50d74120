/*
 * Turns a place name picked by the user into coordinates using the screen's geocoder. The first
 * match is stored as selectedLatLng and replaces the typed text with its first address line. When
 * the map exists, a default marker is dropped there and the camera jumps to it.
 */
package app.map.liveearth

import android.location.Address
import com.android.gpsnavigation.ui.ShareAddress
import com.android.gpsnavigation.utils.OnPlaceNameSelected
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.io.IOException
import java.util.Objects

class GeocodeResultHandler(
    private val address: ShareAddress
) : OnPlaceNameSelected {
    override fun onPlaceSelectedListener(s: String) {
        address.myBinding.addressText.setText(s)
        // This local list shadows the constructor property, so this.address below means the
        // ShareAddress screen. It starts empty, so an IOException leaves no match and only the
        // typed text is shown.
        var address: List<Address>? = ArrayList()
        try {
            // At most one match is requested.
            address = this.address.geocoder.getFromLocationName(s, 1)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (address!!.isNotEmpty()) {
            val latitude = address[0].latitude
            val longitude = address[0].longitude
            this.address.selectedLatLng = LatLng(latitude, longitude)
            // Example: typing a short name ends with the text field showing the geocoder's full
            // first address line instead.
            this.address.myBinding.addressText.setText(address[0].getAddressLine(0))
            this.address.map?.let {
                val markerOptions = MarkerOptions()
                markerOptions.icon(
                    BitmapDescriptorFactory.defaultMarker())
                markerOptions.position(this.address.selectedLatLng!!)
                it.addMarker(markerOptions)
                val selectedLatLng = this.address.selectedLatLng
                Objects.requireNonNull(selectedLatLng, "location must not be null.")
                // The camera moves without animation to zoom 18, with no tilt and no bearing.
                this.address.map!!.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition(
                            selectedLatLng!!,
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
