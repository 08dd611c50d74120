package maps

import android.app.Activity
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

/**
 * Location callback of a screen: each delivered result goes to [handler].
 */
class LocationUpdateObserver(val activity: Activity, private val handler: (LocationResult?) -> Unit) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        handler(result)
    }
}
