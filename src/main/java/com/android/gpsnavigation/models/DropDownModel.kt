package com.android.gpsnavigation.models

/** One entry of a drop-down menu: its label and icon. */
data class DropDownModel(val text: String, val image: Int)
