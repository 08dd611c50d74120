/*
 * Handles the info-window click transaction of the maps binder interface named in the constructor.
 * For code 1 it reads the marker from the parcel and finds the LiveEarthMapFrag through the
 * listener's InfoWindowClickHandler. It then passes a bundle with widget set to show and the
 * marker's latitude and longitude to navController.h with the gps-navigation action id. Other
 * codes return false.
 */
package app.maps.binder

import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import app.map.markers.InfoWindowClickHandler
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

abstract class InfoWindowClickStub : u8.i_2 {
    public constructor()  : super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener") {
    }

    @Throws(RemoteException::class)
    override fun m(
        code: Int,
        data: Parcel,
        reply: Parcel
    ): Boolean {
        if (code == 1) {
            val marker = u8.r.B(data.readStrongBinder());
            u8.j_2.b(data);
            // Instances must be y8.n_2 whose c is an InfoWindowClickHandler owned by a
            // LiveEarthMapFrag, or these casts throw ClassCastException.
            val listener = this as y8.n_2
            e8.m_2.i(marker)
            val fragment = (listener.c as InfoWindowClickHandler).owner as LiveEarthMapFrag
            val bundle = Bundle()
            bundle.putString("widget", "show")
            // Each position read wraps a RemoteException in the unchecked RuntimeRemoteException.
            val position = try {
                marker.zzi()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            bundle.putDouble("lat", position.latitude)
            val position1 = try {
                marker.zzi()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            bundle.putDouble("lng", position1.longitude)
            val position2 = try {
                marker.zzi()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            Log.d("Position", "onResults: " + position2.latitude)
            fragment.navController.h(R.id.action_liveEarthMapfrag_to_gpsNavigation, bundle)
            // The reply is written only after navigation succeeds; an exception above leaves it
            // unwritten.
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
