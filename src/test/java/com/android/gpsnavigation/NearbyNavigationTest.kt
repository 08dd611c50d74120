/*
 * Drives explore-nearby and GPS navigation under Robolectric. StreetGeocoder answers every reverse
 * lookup with a street chosen by the test, simulated GPS fixes supply the position, and any
 * premium upsell dialog is closed so the gated actions go on. Each test builds MainActivity, opens
 * Route_Explore_Nearby from the travel-guide icon and picks a category. It then follows the nav
 * host's current fragment from SearchNearby to GpsNavigation and, with premium set, to
 * TurnByTurnNavigationExperience. Setup resets androidx.startup and runs the search SDK
 * initializer again; teardown restores premium and the street, since both are static state.
 */
package com.android.gpsnavigation

import android.app.AlertDialog
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import app.billing.BillingHelper
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.activities.Route_Explore_Nearby
import com.android.gpsnavigation.ui.SearchNearby
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.Style
import com.mapbox.search.SearchSdkInitializer
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Locale

/** The host's Geocoder for every instance the screens make: each point is named by the street the test gives. */
@Implements(Geocoder::class)
class StreetGeocoder {
    /**
     * Static, so it is shared by every Geocoder instance and outlives a test; unpaid() resets it
     * after each test.
     */
    companion object {
        var street: String? = "1 Test Street, London"
    }

    /**
     * Returns at most one Address whatever maxResults is: the current street placed at the
     * requested coordinates, or an empty list when street is null.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int) =
        listOfNotNull(street?.let { Address(Locale.UK).apply { setAddressLine(0, it); this.latitude = latitude; this.longitude = longitude } })
}

/** Explore nearby from the dashboard's travel-guide icon, a category's places, and GPS navigation to one. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StreetGeocoder::class])
class NearbyNavigationTest {
    /**
     * Assigned by openFromTheDashboard; reading it before that throws.
     */
    private lateinit var screen: Route_Explore_Nearby
    /**
     * The shadow of the app's LocationManager, looked up again on each access.
     */
    private val locations get() = shadowOf(Host.app.getSystemService(LocationManager::class.java))
    /**
     * fromLngLat takes longitude first, so this point is at latitude 51.45.
     */
    private val home = Point.fromLngLat(-0.2, 51.45)

    @Before
    fun host() {
        Host.start()
        Host.grantAll()
        // Each test is a fresh start of the app: androidx.startup's record of what it started is the old app's.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        AppInitializer.getInstance(Host.app).initializeComponent(SearchSdkInitializer::class.java)
        // Only GPS is enabled, matching the provider that fix() simulates.
        locations.setProviderEnabled(GPS_PROVIDER, true)
        locations.setProviderEnabled(NETWORK_PROVIDER, false)
    }

    @After
    fun unpaid() {
        // Premium and street are static, so both are put back after every test, whether it passed
        // or failed.
        BillingHelper.setPremium(false)
        StreetGeocoder.street = "1 Test Street, London"
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun fix(at: Point) {
        // time and elapsedRealtimeNanos are both set to now, so the fix carries current timestamps
        // rather than zero.
        locations.simulateLocation(Location(GPS_PROVIDER).apply { latitude = at.latitude(); longitude = at.longitude(); time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() })
        settle()
    }

    private fun openFromTheDashboard() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A dialog must have been shown during setup; the poll waits until it is no longer showing
        // before clicking.
        Host.runUntil { !ShadowDialog.getLatestDialog().isShowing }
        main.findViewById<View>(R.id.travel_guide_icon).performClick()
        // Built from the intent the icon click started, then settled so its first fragment can
        // attach.
        screen = Robolectric.buildActivity(Route_Explore_Nearby::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settle()
    }

    /**
     * The NavHostFragment's primary navigation fragment is the current destination. The !! fails
     * the test if none is set.
     */
    private val current: Fragment
        get() = (screen.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Falls back to search_recycler when mRecyclerView is not in the hierarchy.
     */
    private val list get() = screen.findViewById<RecyclerView>(R.id.mRecyclerView) ?: screen.findViewById(R.id.search_recycler)

    /**
     * Reads only the children that exist now, so rows not laid out are absent, and children
     * without the id are skipped.
     */
    private fun rowTexts(list: RecyclerView, id: Int) =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    /** The ads layer has no ad to show; when it offers the premium upsell instead, closing it lets the action go on. */
    private fun passAdGate() {
        // Idles first so a dialog from the click is shown. Only a showing dialog that has
        // R.id.close counts as the upsell; any other dialog is left alone.
        settle()
        val upsell = ShadowDialog.getLatestDialog()
        if (upsell != null && upsell.isShowing && upsell.findViewById<View>(R.id.close) != null) {
            upsell.findViewById<View>(R.id.close).performClick()
            settle()
        }
    }

    private fun layOut(view: View) {
        // A RecyclerView creates child views only during a layout pass. An exact 1080 by 4000 size
        // gives it room to create the rows that fit, which the tests then read and click.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 4000)
    }

    /** Picks the category named [name] in the grid and waits for the nearby list of it. */
    private fun pickCategory(name: String): SearchNearby {
        val grid = screen.findViewById<RecyclerView>(R.id.mRecyclerView)
        layOut(grid)
        // indexOf gives -1 for a name not in the grid, and the list access below then throws.
        val index = rowTexts(grid, R.id.travel_chooser_text).indexOf(name)
        (0 until grid.childCount).map { grid.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.travel_chooser_text) != null }[index]
            .performClick()
        // Picking a category passes through the ads layer before the list opens.
        passAdGate()
        Host.runUntil { current is SearchNearby }
        val nearby = current as SearchNearby
        // Waits until the latest dialog is not showing, then lays out the results list so that its
        // rows exist as children.
        Host.runUntil { !ShadowDialog.getLatestDialog().isShowing }
        layOut(nearby.myBinding.searchRecycler)
        return nearby
    }

    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()

    private fun click(id: Int) {
        screen.findViewById<View>(id).performClick()
        settle()
    }

    /** Explore nearby, then the GPS navigation screen of the first Cafe near [home]. */
    private fun navigateToTheNearestCafe(): GpsNavigation {
        // The fix comes first so the search has a position. It is given again once GpsNavigation
        // shows, so that screen gets its source.
        fix(home)
        openFromTheDashboard()
        val nearby = pickCategory("Cafe")
        // Row 0 is the nearest cafe.
        nearby.myBinding.searchRecycler.getChildAt(0).performClick()
        settle()
        val gps = current as GpsNavigation
        fix(home)
        return gps
    }

    @Test
    fun aCategoryListsItsPlacesAndARowDrawsTheRouteThereAndStartsNavigationForThePaid() {
        fix(home)
        openFromTheDashboard()
        assertEquals("Explore Nearby", text(R.id.label_textview))
        val grid = screen.findViewById<RecyclerView>(R.id.mRecyclerView)
        layOut(grid)
        // The adapter has 24 items, and child 3 holds a native ad container, so the grid mixes ad
        // slots in among the categories.
        assertEquals(24, grid.adapter!!.itemCount)
        assertEquals(listOf("Airport", "Bakery", "Bank"), rowTexts(grid, R.id.travel_chooser_text).take(3))
        assertTrue(grid.getChildAt(3).findViewById<View>(R.id.native_container_rv) != null)

        // Cafe: both cafes of the place list, the nearer first.
        val nearby = pickCategory("Cafe")
        assertEquals("Cafe", text(R.id.label_textview))
        val rows = nearby.myBinding.searchRecycler
        // The rows are sorted by distance from home, nearest first.
        assertEquals(listOf("Riverside Cafe", "Morning Cafe"), rowTexts(rows, R.id.nearby_place_name))
        assertEquals(2, rows.adapter!!.itemCount)

        // A row opens GPS navigation to it; with the fix the route is asked for and drawn.
        rows.getChildAt(0).performClick()
        settle()
        val gps = current as GpsNavigation
        val cafe = Point.fromLngLat(-0.0828, 51.4954)
        assertEquals(cafe, gps.destinationPoint)
        fix(home)
        // Routes arrive asynchronously after the fix.
        Host.runUntil { gps.routes != null }
        assertEquals(home, gps.source)
        // Three routes come back, one for each of the route buttons used below.
        assertEquals(3, gps.routes!!.size)
        assertEquals("1 Test Street, London", text(R.id.nav_address_txt))
        val km = TurfMeasurement.distance(home, cafe, TurfConstants.UNIT_KILOMETERS)
        val shown = text(R.id.nav_distance)
        // The label is a route length in KM, and it must lie within 0.06 km of the straight-line
        // distance from home to the cafe.
        assertTrue(shown, shown.endsWith(" KM") && Math.abs(shown.removeSuffix(" KM").toDouble() - km) < 0.06)
        // The time is formatted HH:MM:SS followed by Hours, and the regex accepts 10 to 19
        // minutes.
        assertTrue(text(R.id.nav_time), text(R.id.nav_time).matches(Regex("00:1\\d:\\d\\d Hours")))
        layOut(screen.window.decorView)
        // Laying out the whole window gives isShown and height real values; each view must be
        // shown with a non-zero height.
        for (id in listOf(R.id.nav_distance, R.id.nav_time, R.id.view_hide)) screen.findViewById<View>(id).let { assertTrue(it.resources.getResourceEntryName(id), it.isShown && it.height > 0) }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.start_navigation).visibility)

        // The alternatives: route 3 and 2 bend aside, so they are longer.
        click(R.id.route_3)
        // A route_N button selects index N-1.
        assertEquals(2, gps.routeIndex)
        assertTrue(text(R.id.nav_distance).removeSuffix(" KM").toDouble() > km)
        click(R.id.route_2)
        assertEquals(1, gps.routeIndex)
        click(R.id.route_1)
        assertEquals(0, gps.routeIndex)
        // Going back to route 1 restores the exact distance text first shown.
        assertEquals(shown, text(R.id.nav_distance))

        // The style cards, traffic, 3D, the hide toggle and recentring (each through the ads layer).
        val map = gps.getMapboxMap()
        // style() reads the current style URI, and gated() clicks and then closes any upsell.
        fun style() = map.getStyle()!!.styleURI
        fun gated(id: Int) { click(id); passAdGate() }
        gated(R.id.satellite_card)
        assertEquals("mapbox://styles/mapbox/satellite-streets-v11", style())
        gated(R.id.night_card)
        assertEquals(Style.TRAFFIC_NIGHT, style())
        gated(R.id.default_card)
        assertEquals("mapbox://styles/mapbox/streets-v11", style())
        // traffic_nav toggles between the traffic-day style and the default streets style.
        gated(R.id.traffic_nav)
        assertEquals("mapbox://styles/mapbox/traffic-day-v2", style())
        gated(R.id.traffic_nav)
        assertEquals("mapbox://styles/mapbox/streets-v11", style())
        // The first 3D click tilts the camera to pitch 45; after the second, the 3d-buildings
        // layer is still in the style.
        gated(R.id.buildings_3d)
        assertEquals(45.0, map.cameraState.pitch, 0.0)
        gated(R.id.buildings_3d)
        assertTrue(map.getStyle()!!.styleLayerExists("3d-buildings"))
        // view_hide toggles side_content, which starts hidden, between VISIBLE and INVISIBLE.
        click(R.id.view_hide)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.side_content).visibility)
        click(R.id.view_hide)
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.side_content).visibility)
        // Changing the street first shows that recentring looks the address up again.
        StreetGeocoder.street = "2 Home Road, London"
        click(R.id.current_location_navi)
        assertEquals("2 Home Road, London", text(R.id.navigate_address_txt))
        Host.runUntil { map.cameraState.center == home && gps.routes != null }

        // Start navigation, paid (set here by the test): the turn-by-turn screen along route 3.
        click(R.id.route_3)
        BillingHelper.setPremium(true)
        click(R.id.start_navigation)
        passAdGate()
        Host.runUntil { current is TurnByTurnNavigationExperience }
        val turns = current as TurnByTurnNavigationExperience
        // Arguments carry source_long and source_lang as separate doubles, and rebuilding the
        // point from them must give home.
        assertEquals(home, Point.fromLngLat(turns.requireArguments().getDouble("source_long"), turns.requireArguments().getDouble("source_lang")))
        assertEquals(cafe.latitude(), turns.requireArguments().getDouble("destination_lat"), 0.0)
        assertTrue(gps.navigatedToTurnByTurn)
        // The route comes back and its line is drawn into the turn-by-turn map's style.
        Host.runUntil { turns.getMapView().getStyle()?.styleSourceExists("mapbox-navigation-route-source") == true }

        // Fixes along the picked route: the banner shows the next maneuver (its bend) and the way left to it; the
        // voice says it.
        val guided = turns.routeManager().getNavigationRoutes().single().directionsRoute
        // The directions route's routeIndex is a string, and "2" is the third route, the one
        // picked.
        assertEquals("2", guided.routeIndex())
        // The route geometry is decoded as a polyline with precision 6.
        val line = LineString.fromPolyline(guided.geometry(), 6)
        // The first step's distance, in metres, converted to km.
        val firstStep = guided.legs()[0].steps()!![0].distance() / 1000
        val bend = guided.legs()[0].steps()!![1].maneuver().instruction()!!
        assertTrue(bend, bend.matches(Regex("Bear (left|right)")))
        fun banner() = (0..1).map { (turns.binding.maneuverView.getChildAt(it) as TextView).text.toString() }
        // For a fix 0.2 km along the line, the banner shows the next maneuver and what is left of
        // step 0. For example, a 1.5 km first step shows 1.3 km.
        fix(TurfMeasurement.along(line, 0.2, TurfConstants.UNIT_KILOMETERS))
        assertEquals(View.VISIBLE, turns.binding.maneuverView.visibility)
        assertEquals(listOf(bend, String.format("%.1f km", firstStep - 0.2)), banner())
        // Two seconds of main-looper time pass before the next fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        fix(TurfMeasurement.along(line, 1.0, TurfConstants.UNIT_KILOMETERS))
        assertEquals(listOf(bend, String.format("%.1f km", firstStep - 1.0)), banner())
        // The last utterance of the text-to-speech engine is the maneuver instruction.
        assertEquals(bend, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
    }

    @Test
    fun offlineTheTurnByTurnRouteFailsAndNoManeuverShows() {
        val gps = navigateToTheNearestCafe()
        Host.runUntil { gps.routes != null }
        BillingHelper.setPremium(true)
        // The network is cleared only after GpsNavigation has its routes, so only the turn-by-turn
        // request runs offline.
        shadowOf(Host.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        click(R.id.start_navigation)
        passAdGate()
        Host.runUntil { current is TurnByTurnNavigationExperience }
        val turns = current as TurnByTurnNavigationExperience
        settle()
        fix(home)
        // The failed fetch shows a toast and hides the progress bar, and the maneuver banner never
        // appears.
        assertEquals("Error fetch Route", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, turns.binding.progressBar.visibility)
        assertEquals(View.GONE, turns.binding.maneuverView.visibility)
    }

    @Test
    fun startingNavigationUnpaidOffersPremiumInstead() {
        val gps = navigateToTheNearestCafe()
        Host.runUntil { gps.routes != null }
        // Without setPremium(true), start shows a plain premium AlertDialog and the current
        // fragment stays GpsNavigation.
        click(R.id.start_navigation)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Premium", shadowOf(dialog).title)
        assertEquals("Buy premium to use this feature.", shadowOf(dialog).message)
        assertTrue(current is GpsNavigation)
        assertFalse(gps.navigatedToTurnByTurn)
    }

    @Test
    fun aPlaceWithNoKnownAddressStillGetsItsRouteAndTheLocationButtonWorks() {
        // A null street makes every reverse lookup return an empty list.
        StreetGeocoder.street = null
        val gps = navigateToTheNearestCafe()
        Host.runUntil { gps.routes != null }
        // With no address the label is empty, yet the routes still arrive.
        assertEquals("", text(R.id.nav_address_txt))
        val shown = text(R.id.navigate_address_txt)
        click(R.id.current_location_navi)
        // Recentring with no address found leaves the earlier text unchanged, while the source is
        // still set to home.
        assertEquals(shown, text(R.id.navigate_address_txt))
        assertEquals(home, gps.source)
    }

    @Test
    fun farFromEveryPlaceTheListStaysEmpty() {
        // A fix far from every listed place gives an empty list, and no dialog stays open.
        fix(Point.fromLngLat(-74.0, 40.7))
        openFromTheDashboard()
        val nearby = pickCategory("Cafe")
        assertEquals(0, nearby.myBinding.searchRecycler.adapter!!.itemCount)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun offlineTheRouteRequestFailsAndDrawRouteStaysOffered() {
        fix(home)
        openFromTheDashboard()
        val nearby = pickCategory("Restaurant")
        // The network is cleared before the row is clicked, so the first route request already
        // runs offline.
        shadowOf(Host.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        nearby.myBinding.searchRecycler.getChildAt(0).performClick()
        settle()
        val gps = current as GpsNavigation
        fix(home)
        // The source is set from the fix even though the route request fails.
        Host.runUntil { gps.source != null }
        // Sleeps real time between idles, about one second in all, so work on other threads can
        // finish and post back; routes must still be null afterwards.
        repeat(20) { Thread.sleep(50); settle() }
        assertEquals(null, gps.routes)
        // draw_route stays visible so the route can be asked for again, the progress view is gone
        // and the distance label stays empty.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.draw_route).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.fullProgress).visibility)
        assertEquals("", text(R.id.nav_distance))
    }
}
