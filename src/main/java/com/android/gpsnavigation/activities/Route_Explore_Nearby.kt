/*
 * Hosts a NavHostFragment built from R.xml.nav_graph in R.id.container, so navigation inside this
 * screen follows that graph. The host is added only on first creation, and back presses go to
 * Interstitial_Ads.showFbInterBack.
 */
package com.android.gpsnavigation.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.android.gpsnavigation.R
import com.android.gpsnavigation.ads_manager.Interstitial_Ads
import com.android.gpsnavigation.ui.travelchooser.RouteTravelChooserFragment
import androidx.navigation.fragment.NavHostFragment

class Route_Explore_Nearby : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.route_travel_chooser_activity)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        if (savedInstanceState == null) {
            // Without the savedInstanceState check, a restore would replace the recreated host and
            // lose its back stack.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, NavHostFragment.create(R.xml.nav_graph))
                .commitNow()
        }
    }

    /**
     * Because super is not called, the NavHostFragment never pops its own back stack through this
     * path.
     */
    override fun onBackPressed() {
        Interstitial_Ads.showFbInterBack(this, this)
    }
}
