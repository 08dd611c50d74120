package app.map.liveearth

import android.os.RemoteException
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/**
 * autoCenter is this button's toggle flag. Each call flips it and swaps the background:
 * circle_fill when it becomes true, bg_with_stroke when it becomes false.
 */
class ToggleTrafficLambda(private val fragment: LiveEarthMapFrag) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // With no map controller nothing changes, not even autoCenter, so the flag and the button
        // stay in step.
        if (fragment.mapController != null) {
            if (!fragment.autoCenter) {
                fragment.autoCenter = true
                fragment.binding.trafficButton.setBackground(
                    o2.a_2.c_2.b(
                        fragment.requireContext(),
                        R.drawable.circle_fill
                    )
                )
                // Flip the traffic layer through the map delegate
                val map = fragment.mapController
                if (map != null) {
                    // Both branches negate the value read from d2() and pass it to e2(), so the
                    // layer follows the map's own state, not autoCenter.
                    val delegate = map.a
                    val currentTrafficState = try {
                        delegate.d2()
                    } catch (e: RemoteException) {
                        // Wrapped as the unchecked RuntimeRemoteException the Maps SDK uses;
                        // nothing here catches it.
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        delegate.e2(!currentTrafficState)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                }
            } else {
                fragment.autoCenter = false
                fragment.binding.trafficButton.setBackground(
                    o2.a_2.c_2.b(
                        fragment.requireContext(),
                        R.drawable.bg_with_stroke
                    )
                )
                // Flip the traffic layer through the map delegate
                val map = fragment.mapController
                if (map != null) {
                    val delegate = map.a
                    val currentTrafficState = try {
                        delegate.d2()
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        delegate.e2(!currentTrafficState)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                }
            }
        }
    }
}
