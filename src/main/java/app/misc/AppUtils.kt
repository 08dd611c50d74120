package app.misc

import android.content.Context
import android.location.Location
import android.view.View

import androidx.navigation.NavController
import androidx.navigation.Navigation
import veltelix.app.ads.NativeAdHost

class AppUtils {
    companion object {
        fun toLocationArray(locations: List<Location>?) {

            val array = locations?.toTypedArray()
        }
        fun findKeyByValue(target: Any?, map: Map<*, *>): Float? {
            // Returns the key of the first matching entry in iteration order, or null if no value
            // matches; a key that isn't a Float fails the cast.
            return map.entries.firstOrNull { it.value == target }?.key as Float?
        }

        fun findNavController(view: View): NavController {
            return Navigation.findNavController(view)
        }
        // Wi-Fi, cellular or ethernet (see NativeAdHost.isNetworkAvailable).
        fun isNetworkConnected(context: Context): Boolean = NativeAdHost.isNetworkAvailable(context)

        fun clamp(value: Int, min: Int, max: Int): Int {
            // min is checked first, so if min exceeds max, values below min return min.
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }
    }
}
