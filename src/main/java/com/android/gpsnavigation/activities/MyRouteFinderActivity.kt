/*
 * Hosts the route-finder screen by inflating a layout with a container and placing a
 * RouteRouteFinderFragment in it on first creation, while every back press is handed to
 * Interstitial_Ads.showFbInterBack.
 */
package com.android.gpsnavigation.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.android.gpsnavigation.R
import com.android.gpsnavigation.ads_manager.Interstitial_Ads
import com.android.gpsnavigation.ui.routefinder.RouteRouteFinderFragment

class MyRouteFinderActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.route_finder_activity)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // After a recreation the fragment manager restores the existing fragment, so adding one
        // only without saved state avoids a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, RouteRouteFinderFragment.newInstance())
                .commitNow()
        }
    }

    /**
     * super is not called, so the default finish does not run here and leaving depends on
     * showFbInterBack.
     */
    override fun onBackPressed() {
        Interstitial_Ads.showFbInterBack(this, this);
    }
}
