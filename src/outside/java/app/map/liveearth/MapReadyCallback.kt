package app.map.liveearth

import android.os.RemoteException
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.google.android.gms.maps.model.RuntimeRemoteException
import y8.b_2
import y8.e_2
import y8.p_2

internal class MapReadyCallback(val fragment: LiveEarthMapFrag) : e_2 {
    override fun b(mController: b_2) {
        fragment.run {
            // Stored before the listener below is registered.
            mapController = mController
            val listener = ConfigFetchListener(this, mController)
            val delegate = mController.a
            try {
                delegate.I1(p_2(listener))
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
    }
}
