/*
 * Supplies the map marker info window contents as a custom layout showing the marker's snippet.
 * Returning null from getInfoWindow keeps the default window frame around these contents.
 */
package com.android.gpsnavigation.adapters

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import com.android.gpsnavigation.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class RouteCustomInfoWindowAdapter(var context: Context) : GoogleMap.InfoWindowAdapter {
    override fun getInfoWindow(marker: Marker?): View? {
        return null
    }

    /**
     * The context must be an Activity for the cast, and a null marker throws. A new view is
     * inflated on every call.
     */
    override fun getInfoContents(marker: Marker?): View {
        val v: View =
            (context as Activity).layoutInflater.inflate(R.layout.route_custom_info_window_layout, null)
        val window_address = v.findViewById(R.id.window_address) as TextView

        window_address.text = marker!!.snippet
        return v
    }


}
