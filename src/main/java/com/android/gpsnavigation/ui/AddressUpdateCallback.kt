package com.android.gpsnavigation.ui

import com.android.gpsnavigation.utils.OnPlaceNameSelected

/**
 * Hands an address (a reverse-geocode result, or a picked voice suggestion) to
 * LiveEarthMapFrag.onAddressResolved.
 */
class AddressUpdateCallback(private val frag: LiveEarthMapFrag) : (String) -> Unit, OnPlaceNameSelected {
    override fun invoke(address: String) = frag.onAddressResolved(address)

    override fun onPlaceSelectedListener(place: String) = invoke(place)
}
