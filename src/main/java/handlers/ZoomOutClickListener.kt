package handlers

import android.view.View
import com.android.gpsnavigation.ui.parkingmanager.PinParking
import com.google.android.gms.maps.CameraUpdateFactory

/**
 * Zoom-out button of PinParking; does nothing until the map is ready.
 */
class ZoomOutClickListener(private val parking: PinParking) : View.OnClickListener {
    override fun onClick(v: View?) {
        parking.mapboxMap?.moveCamera(CameraUpdateFactory.zoomOut())
    }
}
