package com.android.gpsnavigation.models

/** What a parking marker's info window shows. */
data class InfoWindowData(val address: String)
