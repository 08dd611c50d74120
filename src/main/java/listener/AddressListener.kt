package listener

import com.android.gpsnavigation.utils.OnPlaceNameSelected

/**
 * Told the address text the user chose (a picked voice suggestion); so it can be handed to the
 * suggestion dialog as its OnPlaceNameSelected.
 */
interface AddressListener : OnPlaceNameSelected {
    fun onAddressReceived(address: String)

    override fun onPlaceSelectedListener(place: String) = onAddressReceived(place)
}
