/*
 * Shows the street address of the current location on a compass screen. onCreate loads a native
 * banner, then asks RouteMyLocation for a fix. Each non-null fix starts a background thread that
 * calls getAddress, because Geocoder lookups block. getAddress posts either the first address line
 * into address_in_compass or a "No Address Found" message back to the UI thread. Both the back
 * button and the system back press go to Interstitial_Ads.showFbInterBack.
 */
package com.android.gpsnavigation.activities

import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.android.gpsnavigation.MyRouteApp
import com.android.gpsnavigation.R
import com.android.gpsnavigation.ads_manager.Interstitial_Ads
import com.android.gpsnavigation.ads_manager.Native_Banner_Ads
import com.android.gpsnavigation.utils.RouteCustomUtil
import com.android.gpsnavigation.utils.RouteMyLocation
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import java.text.NumberFormat
import java.util.Locale

class RouteCompassActivity : AppCompatActivity() {
    /**
     * Built when the activity object is constructed, from the application context and the default
     * locale, so results follow the device language.
     */
    var geocoder: Geocoder = Geocoder(MyRouteApp.applicationContext(), Locale.getDefault())
    lateinit var myLocation: RouteMyLocation
    lateinit var locationResult: RouteMyLocation.LocationResult

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.route_compass_activity)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        Native_Banner_Ads.getInstance().loadNAtiveBannerAd(this,findViewById(R.id.native_banner_ad))
        myLocation = RouteMyLocation()
        locationResult = object : RouteMyLocation.LocationResult() {
            override fun gotLocation(location: Location?) {
                // A null fix is ignored, so no lookup starts and the address text stays unchanged.
                if (location != null) {
                    Thread {
                        val numberFormat = NumberFormat.getInstance()
                        numberFormat.maximumFractionDigits = 2
                        getAddress(
                            LatLng(
                                location.latitude,
                                location.longitude
                            )
                        )
                    }.start()
                }
            }
        }
        myLocation.getLocation(this, locationResult)
        val backFromCompass = findViewById<ImageButton>(R.id.back_from_compass)
        backFromCompass.setOnClickListener {
            Interstitial_Ads.showFbInterBack(this,this);
        }
    }

    /**
     * Looks up at most one address and shows only its first line; this runs off the main thread,
     * so every view change is posted with runOnUiThread.
     */
    fun getAddress(selectedPlace: LatLng?) {
        var list: List<Address> = listOf()
        try {
            // A null result becomes an empty list, and a caught exception also leaves the list
            // empty, so every failure ends in the not-found message below.
            list = geocoder.getFromLocation(
                selectedPlace!!.latitude,
                selectedPlace.longitude,
                1
            ) ?: listOf()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        // maxAddressLineIndex is -1 when the address has no lines, so this guard makes result[0]
        // below always exist.
        if (list.isNotEmpty() && list[0].maxAddressLineIndex >= 0) {
            val address = list[0]
            val result: MutableList<String> = mutableListOf()
            for (i in 0..address.maxAddressLineIndex) {
                result.add(address.getAddressLine(i))
            }
            Log.d("address Found", result[0])
            runOnUiThread {
                val addressInCompass = findViewById<TextView>(R.id.address_in_compass)
                addressInCompass.text = result[0].toString()
            }
        } else {
            runOnUiThread {
                RouteCustomUtil.showMessage(this@RouteCompassActivity, "No Address Found for selected place.")
            }
        }
    }

    /**
     * super is not called, so the default finish does not run here.
     */
    override fun onBackPressed() {
        Interstitial_Ads.showFbInterBack(this, this);
    }
}
