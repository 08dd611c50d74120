/*
 * Stand-in for the Mapbox Maps SDK v10 location puck (com.mapbox.maps.plugin.LocationPuck, LocationPuck2D): the
 * images the location component draws the device's position with.
 */
package com.mapbox.maps.plugin

import android.graphics.drawable.Drawable

sealed class LocationPuck

data class LocationPuck2D(val bearingImage: Drawable? = null) : LocationPuck()
