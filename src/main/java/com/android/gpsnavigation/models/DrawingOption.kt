package com.android.gpsnavigation.models

/** The kinds of drawing the area screen offers; each is one of MapOption's shapes. */
class DrawingOption {
    enum class DrawingType { POLYGON, POLYLINE, POINT }
}
