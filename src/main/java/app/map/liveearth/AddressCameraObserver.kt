/*
 * Puts the string result of an RxJava Single into the map fragment's search field. It then moves
 * the camera to the fragment's stored coordinates.
 */
package app.map.liveearth

import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class AddressCameraObserver(private val fragment: LiveEarthMapFrag) : SingleObserver<String> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(t: String) {
        fragment.myBinding.searchTv.setText(t)
        // Zoom 18 with tilt 0 and bearing 0 gives a flat, north-up close view. The target comes
        // from the fragment's latitude and longitude at delivery time, not from t.
        fragment.mapController!!.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    LatLng(fragment.latitude, fragment.longitude),
                    18f, 0f, 0f
                )
            )
        )
    }

    /**
     * Errors end the chain silently, leaving both the text and the camera unchanged.
     */
    override fun onError(e: Throwable) {}
}
