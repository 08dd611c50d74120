package app.map.liveearth

import com.android.gpsnavigation.ui.LiveEarthMapFrag
import java.util.concurrent.Callable

/**
 * Geocodes a spoken place name for the live map: the first match becomes the fragment's latitude
 * and longitude, and its first address line is the result. No match (or a geocoder failure)
 * throws, so the Rx chain reports an error instead of a result.
 */
class AddressSearchTask(private val address: String, private val fragment: LiveEarthMapFrag) : Callable<String> {
    override fun call(): String {
        val match = fragment.geocoder.getFromLocationName(address, 1)!!.first()
        fragment.latitude = match.latitude
        fragment.longitude = match.longitude
        return match.getAddressLine(0)
    }
}
