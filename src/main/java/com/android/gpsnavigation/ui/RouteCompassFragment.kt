/*
 * Compass screen. onCreateView sets the Mapbox token, inflates the compass layout, checks its
 * child views, switches the activity toolbar to compass mode, asks the ad manager for a native ad
 * if one is due, and starts a location request whose callback holds this fragment. myLocation,
 * locationResult and myBinding are set there and must not be read before the view is created.
 */
package com.android.gpsnavigation.ui

import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.r
import androidx.fragment.app.Fragment
import app.navigation.ui.InfoViews
import com.android.gpsnavigation.MyRouteApp
import com.android.gpsnavigation.activities.MainActivity
import com.mapbox.mapboxsdk.Mapbox
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import edu.arbelkilani.compass.Compass
import veltelix.app.ads.AdsManager
import app.maps.LocationFetcher
import com.mapbox.common.MapboxOptions
import java.util.Locale

class RouteCompassFragment : Fragment() {
    /**
     * Built at construction from the application context and the default locale, so
     * MyRouteApp.applicationContext() must be ready when the fragment is constructed.
     */
    val geocoder = Geocoder(MyRouteApp.applicationContext().applicationContext, Locale.getDefault())
    lateinit var myLocation: LocationFetcher
    lateinit var locationResult: LocationFetcher.LocationCallback

    lateinit var myBinding: InfoViews
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Mapbox.getInstance(requireContext(), requireContext().getString(R.string.mapbox_access_token))

        val view = inflater.inflate(R.layout.compass_fragment, container, false)

        // Fails like view binding when a required child view is missing
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Only the address text view is kept. The other lookups are discarded and serve as checks
        // that the compass, its layouts and the top bar exist, throwing through missingView
        // otherwise.
        val addressInCompass = r.findViewByIdInChildren(R.id.address_in_compass, view) as TextView? ?: missingView(R.id.address_in_compass)
        val layout = view as LinearLayout
        r.findViewByIdInChildren(R.id.compass_1, view) as Compass? ?: missingView(R.id.compass_1)
        r.findViewByIdInChildren(R.id.compass_layout, view) as LinearLayout? ?: missingView(R.id.compass_layout)
        r.findViewByIdInChildren(R.id.second, view) as RelativeLayout? ?: missingView(R.id.second)
        r.findViewByIdInChildren(R.id.top, view) as LinearLayout? ?: missingView(R.id.top)
        myBinding = InfoViews(layout, addressInCompass)

        // Needs the host activity to have menu and main_back views and MainActivity.labelTextView
        // to be set; the !! throws a NullPointerException if the label is null.
        val menuButton = requireActivity().findViewById<ImageView>(R.id.menu)
        requireActivity().findViewById<ImageView>(R.id.main_back).visibility = View.VISIBLE
        menuButton.visibility = View.GONE
        MainActivity.labelTextView!!.text = "Compass"
        val accessToken = requireContext().getString(R.string.mapbox_access_token)
        MapboxOptions.accessToken = accessToken

        AdsManager.showNativeIfDue(requireActivity()) {
        }
        myLocation = LocationFetcher()

        locationResult = RouteCompassLocationCallback(this)


        myLocation.requestLocation(requireContext(), locationResult)



        return myBinding.layout
    }




}
