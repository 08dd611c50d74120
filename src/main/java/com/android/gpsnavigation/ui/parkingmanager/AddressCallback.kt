package com.android.gpsnavigation.ui.parkingmanager


/**
 * Stores a resolved address while keeping the current location.
 */
class AddressCallback(
    private val here: ParkHere
) : Function1<String, Unit> {
    override fun invoke(address: String) {
        here.address= address
        // Assigning location to itself leaves it unchanged; only the address is replaced.
        here.location= here.location
        if (here.isAdded) here.requireActivity().runOnUiThread { here.myBinding.addressInParkHere.text = address }
    }
}
