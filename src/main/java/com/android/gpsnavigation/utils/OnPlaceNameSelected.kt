package com.android.gpsnavigation.utils

/** Told which of the spoken place suggestions the user picked. */
interface OnPlaceNameSelected {
    fun onPlaceSelectedListener(place: String)
}
