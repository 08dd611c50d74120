package com.android.gpsnavigation.utils

import android.view.View

/** A tap on a row of the place-search results. */
interface PlacesClickListener {
    fun onClick(view: View, position: Int)
}
