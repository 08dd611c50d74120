// Generated-code shape: the kotlinx.android.synthetic view accessors of layout/route_activity_main, written by hand
// because no build tool here generates them.

package kotlinx.android.synthetic.main.route_activity_main

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.facebook.ads.NativeAdLayout
import com.android.gpsnavigation.R

/**
 * Each accessor runs findViewById again on every read and caches nothing. It works only after
 * setContentView has set a layout that has this id.
 */
val Activity.menu: Button
    get() = findViewById(R.id.menu)

/**
 * The lookup searches the activity's whole view tree, so views inside the drawer are found as
 * well.
 */
val Activity.drawer_layout: DrawerLayout
    get() = findViewById(R.id.drawer_layout)

/**
 * The six views from here on are read as TextView. If the layout's view under an id is another
 * type, reading it throws ClassCastException.
 */
val Activity.rate_view: TextView
    get() = findViewById(R.id.rate_view)

val Activity.share_view: TextView
    get() = findViewById(R.id.share_view)

val Activity.more_app_view: TextView
    get() = findViewById(R.id.more_app_view)

val Activity.privacy_policy_view: TextView
    get() = findViewById(R.id.privacy_policy_view)

val Activity.share_address_view: TextView
    get() = findViewById(R.id.share_address_view)

val Activity.remove_ads_view: TextView
    get() = findViewById(R.id.remove_ads_view)

/**
 * Twelve accessors from here on are typed Button, so the layout's views under these ids must be
 * Buttons or subclasses of Button.
 */
val Activity.rate_us_icon: Button
    get() = findViewById(R.id.rate_us_icon)

val Activity.share_app_icon: Button
    get() = findViewById(R.id.share_app_icon)

val Activity.live_earth_icon: Button
    get() = findViewById(R.id.live_earth_icon)

val Activity.navigation_icon: Button
    get() = findViewById(R.id.navigation_icon)

val Activity.route_finder_icon: Button
    get() = findViewById(R.id.route_finder_icon)

val Activity.location_icon: Button
    get() = findViewById(R.id.location_icon)

val Activity.travel_guide_icon: Button
    get() = findViewById(R.id.travel_guide_icon)

val Activity.parking_manager_icon: Button
    get() = findViewById(R.id.parking_manager_icon)

val Activity.saved_locations_icon: Button
    get() = findViewById(R.id.saved_locations_icon)

val Activity.compass_icon: Button
    get() = findViewById(R.id.compass_icon)

val Activity.area_calculator_icon: Button
    get() = findViewById(R.id.area_calculator_icon)

val Activity.speedometer_icon: Button
    get() = findViewById(R.id.speedometer_icon)

/**
 * The three positions, top, middle and bottom, each have a RelativeLayout and a NativeAdLayout.
 * Their types match the slot parameters of RouteAdsManager.loadFbNativeForDialogs.
 */
val Activity.dummy_ad_top: RelativeLayout
    get() = findViewById(R.id.dummy_ad_top)

val Activity.dummy_ad_middle: RelativeLayout
    get() = findViewById(R.id.dummy_ad_middle)

val Activity.dummy_ad_bottom: RelativeLayout
    get() = findViewById(R.id.dummy_ad_bottom)

val Activity.adlayout_top: NativeAdLayout
    get() = findViewById(R.id.adlayout_top)

val Activity.adlayout_middle: NativeAdLayout
    get() = findViewById(R.id.adlayout_middle)

val Activity.adlayout_bottom: NativeAdLayout
    get() = findViewById(R.id.adlayout_bottom)

/**
 * Only the top position has an AdMob FrameLayout; this file declares no middle or bottom
 * counterpart.
 */
val Activity.admob_ad_top: FrameLayout
    get() = findViewById(R.id.admob_ad_top)
