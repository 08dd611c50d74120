package com.android.gpsnavigation.utils

/** A saved row's delete button was tapped; pos is the row's position in the list. */
interface OnItemDelteCallback {
    fun setonItemDeleteCallBack(pos: Int)
}
