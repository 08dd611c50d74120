/*
 * Drives the navigation screens end to end under Robolectric. Each test builds MainActivity, waits
 * for its startup dialog to close, clicks a dashboard icon and builds the activity that the click
 * started, so the screen gets the real launch intent and its extras. Answers from the speech
 * recognizer, the place search and the location picker are fed back with receiveResult. Geocoder
 * answers are set on the screen's own geocoder instance before it asks. Posted work is run by
 * idling the main looper or by polling with Host.runUntil, and each outgoing trip is read from the
 * intent that the hand-on dialog starts.
 */
package com.android.gpsnavigation

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.activities.MyRouteFinderActivity
import com.android.gpsnavigation.activities.MyRouteLocationSearchActivity
import com.android.gpsnavigation.activities.RouteNavigationStartActivity
import com.android.gpsnavigation.activities.places.RoutePlacesActivity
import com.android.gpsnavigation.ui.navigationstart.RouteNavigationStartFragment
import com.android.gpsnavigation.ui.routefinder.RouteRouteFinderFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Locale

/**
 * Voice navigation (RouteNavigationStartActivity) and the route finder (MyRouteFinderActivity) with its
 * location picker (MyRouteLocationSearchActivity), each opened from the dashboard's icon. Geocoder answers come
 * from the host's Geocoder (HostGeocoder, in LiveEarthMapTest.kt).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostGeocoder::class])
class NavigationStartTest {
    /**
     * Package name the hand-on intents must target. installMaps registers an activity under it,
     * and the voice-navigation test compares each started intent's package with it.
     */
    private val maps = "com.google.android.apps.maps"

    /**
     * Runs before every test, so each one starts after Host.start followed by Host.grantAll, in
     * that order.
     */
    @Before
    fun host() {
        Host.start()
        Host.grantAll()
    }

    /**
     * Builds MainActivity through setup and clicks icon. The intent that click started must name
     * screen's class, and screen is then built from that same intent so it sees the extras a real
     * launch would carry. If the click starts nothing, the test fails at the component access.
     */
    private fun <T : AppCompatActivity> openFromTheDashboard(icon: Int, screen: Class<T>): T {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // ShadowDialog.getLatestDialog() is dereferenced without a null check, so MainActivity
        // must show a dialog during setup; the poll then waits until that dialog is no longer
        // showing.
        Host.runUntil { !ShadowDialog.getLatestDialog().isShowing }
        main.findViewById<View>(icon).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** Maps is installed on the host: it takes google.navigation intents. */
    private fun installMaps() {
        // Registers an activity in the maps package on the shadow package manager, so intents with
        // the google.navigation scheme resolve to it.
        val pm = shadowOf(Host.app.packageManager)
        val navigation = ComponentName(maps, "$maps.Navigation")
        pm.addActivityIfNotPresent(navigation)
        // CATEGORY_DEFAULT is needed because startActivity adds it to implicit intents, and a
        // filter without it does not match them.
        pm.addIntentFilterForActivity(navigation, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("google.navigation")
        })
    }

    private fun answers(geocoder: android.location.Geocoder, vararg places: Triple<String, Double, Double>) {
        Shadow.extract<HostGeocoder>(geocoder).answers = places.map { (line, lat, lng) ->
            Address(Locale.US).apply { setAddressLine(0, line); latitude = lat; longitude = lng }
        }
    }

    /**
     * Advances the paused main looper by 100 ms, running posted tasks and any delayed ones that
     * fall due in that window. Clicks call it so handlers have run before the test asserts.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    /**
     * Reads the view's current text as a String. An id that is missing from the screen fails on
     * the text access.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The fragment placed in R.id.container. The !! makes the test fail at once if the screen has
     * not attached one.
     */
    private fun AppCompatActivity.fragment(): Fragment = supportFragmentManager.findFragmentById(R.id.container)!!

    /** The recognizer the screen asks answers with [guesses]; the suggestion dialog that follows is returned. */
    private fun speak(screen: Activity, mic: Int, vararg guesses: String): AlertDialog {
        // The mic click must start an activity for result, and that activity must be the speech
        // recognizer. The guesses go back in EXTRA_RESULTS in the order given, which is the order
        // the dialog is expected to list them.
        screen.click(mic)
        val recognizer = shadowOf(screen).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.intent.action)
        shadowOf(screen).receiveResult(recognizer.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(*guesses)))
        // The suggestion dialog must be the newest dialog and already showing right after
        // receiveResult, with no looper idle in between.
        val suggestions = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(suggestions.isShowing)
        return suggestions
    }

    private fun pickSuggestion(suggestions: AlertDialog, which: Int) {
        // Clicks the row at position which. The dialog must close on that click, so a list that
        // leaves it open fails here.
        shadowOf(suggestions.listView).performItemClick(which)
        assertFalse(suggestions.isShowing)
    }

    /** The out-of-app dialog's button hands the trip on; what it started is returned. */
    private fun handOn(screen: Activity): Intent {
        // The newest dialog must be the out-of-app box and must be showing. R.id.allow_permission
        // is its confirm button, and the started intent is read with no idle, so the start has to
        // happen inside the click.
        val box = ShadowDialog.getLatestDialog()
        assertTrue(box.isShowing)
        box.findViewById<View>(R.id.allow_permission).performClick()
        return shadowOf(screen).nextStartedActivity
    }

    // Voice navigation

    @Test
    fun voiceNavigationTakesASpokenOrPickedPlaceAndAModeAndStartsMaps() {
        // Makes the navigation scheme resolvable before the screen opens, so a start can hand the
        // trip to the maps package.
        installMaps()
        val screen = openFromTheDashboard(R.id.navigation_icon, RouteNavigationStartActivity::class.java)
        val nav = screen.fragment() as RouteNavigationStartFragment
        // Set on the fragment's own geocoder before speaking, so the lookup of the picked guess
        // returns this one address.
        answers(nav.geocoder, Triple("Champ de Mars, 75007 Paris", 48.8584, 2.2945))

        // Spoken: the guess picked shows at once, then the geocoded address replaces it.
        val suggestions = speak(screen, R.id.big_mic_btn, "eiffel power", "eiffel tower")
        // Every guess is listed in recognizer order, the misspelt one included, so index 1 below
        // is eiffel tower.
        assertEquals(listOf("eiffel power", "eiffel tower"), (0 until suggestions.listView.adapter.count).map { suggestions.listView.adapter.getItem(it) })
        pickSuggestion(suggestions, 1)
        assertEquals("eiffel tower", screen.text(R.id.search_location_in_nav))
        // The geocoded line arrives after the pick and not during it, so the test polls instead of
        // asserting after a single idle.
        Host.runUntil { screen.text(R.id.search_location_in_nav) == "Champ de Mars, 75007 Paris" }

        // The modes: the panel opens, and a mode picked closes it and shows its name.
        val modes = screen.findViewById<View>(R.id.driving_type_layout)
        // select_driving_layout toggles the panel: the first click shows it and the second hides
        // it.
        screen.click(R.id.select_driving_layout)
        assertEquals(View.VISIBLE, modes.visibility)
        screen.click(R.id.select_driving_layout)
        assertEquals(View.GONE, modes.visibility)
        // Each row pairs the label shown with the mode sent in the URI. For example, the bike row
        // shows Biking and yields mode=b. Car comes last, so the screen ends on Driving.
        for ((row, name, mode) in listOf(Triple(R.id.bike_layout, "Biking", "b"), Triple(R.id.transit_layout, "Transit", "transit"),
                Triple(R.id.walk_layout, "Walk", "w"), Triple(R.id.car_layout, "Driving", "d"))) {
            // The panel is reopened for every row because picking a mode closes it.
            screen.click(R.id.select_driving_layout)
            screen.click(row)
            assertEquals(View.GONE, modes.visibility)
            assertEquals(name, screen.text(R.id.selection_text))
            screen.click(R.id.start)
            // Every start shows the hand-on box again, so each mode produces its own intent.
            val go = handOn(screen)
            assertEquals(Intent.ACTION_VIEW, go.action)
            assertEquals(maps, go.`package`)
            // The query is the geocoded address, percent-encoded. Spaces become %20 and the comma
            // becomes %2C, so "Champ de Mars, 75007 Paris" is sent as
            // Champ%20de%20Mars%2C%2075007%20Paris.
            assertEquals(Uri.parse("google.navigation:q=Champ%20de%20Mars%2C%2075007%20Paris&mode=$mode"), go.data)
        }

        // Picked from the place search: the name goes to Maps as it is.
        screen.click(R.id.search_location_in_nav)
        // Clicking the destination field starts RoutePlacesActivity for a result instead of
        // editing text in place.
        val search = shadowOf(screen).nextStartedActivityForResult
        assertEquals(RoutePlacesActivity::class.java.name, search.intent.component!!.className)
        // The coordinates arrive as strings. The placeName replaces the geocoded address, and the
        // URI below carries that name rather than the coordinates.
        shadowOf(screen).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("placeName", "Colosseum")
            .putExtra("latitude", "41.8902").putExtra("longitude", "12.4922"))
        assertEquals("Colosseum", screen.text(R.id.search_location_in_nav))
        screen.click(R.id.select_driving_layout)
        screen.click(R.id.walk_layout)
        screen.click(R.id.start)
        assertEquals(Uri.parse("google.navigation:q=Colosseum&mode=w"), handOn(screen).data)

        screen.click(R.id.back_from_navigation)
        // The back button finishes the screen.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withNoDestinationStartSaysSo() {
        installMaps()
        val screen = openFromTheDashboard(R.id.navigation_icon, RouteNavigationStartActivity::class.java)
        // With neither a spoken nor a picked place, start shows a toast and launches nothing, so
        // nextStartedActivity is null.
        screen.click(R.id.start)
        assertEquals("Please Provide some Destination to Navigate", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivity)

        // Backing out of the place search brings no place.
        screen.click(R.id.search_location_in_nav)
        // A RESULT_CANCELED with null data is the back-out path. It must show a toast and leave
        // the field empty rather than fail on the missing extras.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals("Please select place to travel", ShadowToast.getTextOfLatestToast())
        assertEquals("", screen.text(R.id.search_location_in_nav))
    }

    @Test
    fun aSpokenPlaceTheGeocoderCannotFindIsNoDestination() {
        installMaps()
        val screen = openFromTheDashboard(R.id.navigation_icon, RouteNavigationStartActivity::class.java)
        // A place picked before is not kept once another place is spoken.
        screen.click(R.id.search_location_in_nav)
        // Colosseum is picked first so that the failed spoken lookup later has something to clear;
        // the start at the end still refuses.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("placeName", "Colosseum").putExtra("latitude", "41.8902").putExtra("longitude", "12.4922"))
        // An empty answer from the recognizer asks to try again.
        screen.click(R.id.mic_in_voice_navigation)
        // An OK result whose guess list is empty gives a retry toast instead of the suggestion
        // dialog.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf()))
        assertEquals("Please try again later", ShadowToast.getTextOfLatestToast())

        // No answers are set on this fragment's geocoder, and the test expects the lookup of the
        // picked guess to find no address.
        pickSuggestion(speak(screen, R.id.mic_in_voice_navigation, "nowhere at all"), 0)
        Host.runUntil { ShadowToast.getTextOfLatestToast() == "No Address Found for selected place." }
        // The spoken text stays in the field even though no address came back. Only the
        // destination behind the text is unset.
        assertEquals("nowhere at all", screen.text(R.id.search_location_in_nav))
        screen.click(R.id.start)
        assertEquals("Please Provide some Destination to Navigate", ShadowToast.getTextOfLatestToast())
        // No shown dialog contains R.id.allow_permission, so the hand-on box never opened.
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<View?>(R.id.allow_permission) != null })
    }

    // The route finder

    private val locations get() = shadowOf(Host.app.getSystemService(LocationManager::class.java))

    @Test
    fun theRouteFinderTakesPickedAndSpokenPlacesAndAModeAndStartsMapsDirections() {
        // GPS is on and network is off. The fix below is simulated on GPS_PROVIDER, so it comes
        // from the only enabled provider.
        locations.setProviderEnabled(GPS_PROVIDER, true)
        locations.setProviderEnabled(NETWORK_PROVIDER, false)
        val finder = openFromTheDashboard(R.id.route_finder_icon, MyRouteFinderActivity::class.java)
        val route = finder.fragment() as RouteRouteFinderFragment

        // The source is picked on the map: the device's fix centres it and its address is the pick.
        finder.click(R.id.src_tv)
        val request = shadowOf(finder).nextStartedActivityForResult.intent
        assertEquals(MyRouteLocationSearchActivity::class.java.name, request.component!!.className)
        assertEquals("source", request.getStringExtra("activity_name"))
        // The picker is only constructed here, not set up. That lets the answer be placed on its
        // geocoder before setup runs the lifecycle and the first lookup can happen.
        val controller = Robolectric.buildActivity(MyRouteLocationSearchActivity::class.java, request)
        val picker = controller.get()
        answers(picker.geocoder, Triple("350 5th Ave, New York", 40.7484, -73.9857))
        controller.setup()
        settle()
        // activity_name "source" selects the source hint. The cancel test below checks the
        // "destination" value.
        assertEquals("Enter Source Location", picker.text(R.id.search_in_location_search))
        // mMap must be non-null after setup and one settle, so the map is ready without any
        // further waiting in this environment.
        val map = picker.mMap!!
        val home = LatLng(40.7484, -73.9857)
        // A GPS fix at home must move the camera there and get reverse-geocoded; the poll waits
        // for both.
        locations.simulateLocation(Location(GPS_PROVIDER).apply { latitude = home.latitude; longitude = home.longitude })
        Host.runUntil { map.cameraPosition.target == home && picker.text(R.id.address_in_location_search) == "350 5th Ave, New York" }
        // The fix is centred at zoom 18 and marked by exactly one circle at its position.
        assertEquals(18f, map.cameraPosition.zoom)
        assertEquals(home, map.circles.single().center)

        // The controls: zoom, map types, reposition.
        picker.click(R.id.zoom_in_location_search)
        // Each zoom button moves by exactly one level: 18 becomes 19, then two zoom-outs give 17.
        assertEquals(19f, map.cameraPosition.zoom)
        picker.click(R.id.zoom_out_location_search)
        picker.click(R.id.zoom_out_location_search)
        assertEquals(17f, map.cameraPosition.zoom)
        picker.click(R.id.satellite_in_location_search)
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
        picker.click(R.id.terrain_in_location_search)
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.mapType)
        picker.click(R.id.default_in_location_search)
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType)

        // Voice on the picker: the first guess shows, the one picked is geocoded and the map goes there.
        val eiffel = LatLng(48.8584, 2.2945)
        answers(picker.geocoder, Triple("Champ de Mars, Paris", eiffel.latitude, eiffel.longitude))
        val suggestions = speak(picker, R.id.mic_in_location_search, "eiffel power", "eiffel tower")
        // Before any pick, the field already shows the first guess rather than the one that will
        // be picked.
        assertEquals("eiffel power", picker.text(R.id.search_in_location_search))
        pickSuggestion(suggestions, 1)
        Host.runUntil { map.cameraPosition.target == eiffel && picker.text(R.id.address_in_location_search) == "Champ de Mars, Paris" }
        // Once geocoding completes, the search field shows the address line in place of the spoken
        // guess.
        assertEquals("Champ de Mars, Paris", picker.text(R.id.search_in_location_search))

        // Place search on the picker: the place's name and coordinates, and the map goes there.
        picker.click(R.id.search_in_location_search)
        val search = shadowOf(picker).nextStartedActivityForResult
        assertEquals(RoutePlacesActivity::class.java.name, search.intent.component!!.className)
        val bern = LatLng(46.94809, 7.44744)
        // Set before the result arrives, so the lookup that the returned Bern coordinates trigger
        // answers with this line.
        answers(picker.geocoder, Triple("Bundesplatz, 3011 Bern", bern.latitude, bern.longitude))
        shadowOf(picker).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("placeName", "Bern")
            .putExtra("latitude", "46.94809").putExtra("longitude", "7.44744"))
        // The field shows the placeName, while the address view waits for the geocoded line.
        assertEquals("Bern", picker.text(R.id.search_in_location_search))
        Host.runUntil { map.cameraPosition.target == bern && picker.text(R.id.address_in_location_search) == "Bundesplatz, 3011 Bern" }

        answers(picker.geocoder, Triple("350 5th Ave, New York", 40.7484, -73.9857))
        // Reposition moves the camera back to the last fix at once. The address is then looked up
        // again and comes back later.
        picker.click(R.id.reposition_in_location_search)
        assertEquals(home, map.cameraPosition.target)
        Host.runUntil { picker.text(R.id.address_in_location_search) == "350 5th Ave, New York" }

        // External storage is reported as mounted so the screenshot is written. The unmounted case
        // is checked in the cancel test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        picker.click(R.id.screenshot_in_location_search)
        // The save finishes later; the poll waits for a dialog whose message starts with that
        // text.
        Host.runUntil { ShadowDialog.getLatestDialog().findViewById<TextView?>(android.R.id.message)?.text?.startsWith("Please look your screenshot") == true }
        val shots = File(Environment.getExternalStorageDirectory(), "gps_location_application").listFiles()!!
        // There must be exactly one file, named screenshot_ followed by an 8-digit group, an
        // underscore, a 6-digit group and .jpg, and it must be non-empty.
        assertTrue(shots.single().name.matches(Regex("screenshot_\\d{8}_\\d{6}\\.jpg")) && shots.single().length() > 0)

        // Pick finishes with RESULT_OK. The ADDRESS, LATITUDE and LONGITUDE extras come from the
        // point last geocoded, which is home after the reposition.
        picker.click(R.id.pick_in_location_search)
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val picked = shadowOf(picker).resultIntent
        assertEquals("350 5th Ave, New York", picked.getStringExtra("ADDRESS"))
        // A delta of 0.0 requires the fix's exact doubles to come back.
        assertEquals(home.latitude, picked.getDoubleExtra("LATITUDE", 0.0), 0.0)
        assertEquals(home.longitude, picked.getDoubleExtra("LONGITUDE", 0.0), 0.0)
        // The picker was built on its own, so its result is handed to the finder by hand, with the
        // original request intent.
        shadowOf(finder).receiveResult(request, Activity.RESULT_OK, picked)
        assertEquals("350 5th Ave, New York", finder.text(R.id.src_tv))

        // Without a destination, find says what is missing.
        finder.click(R.id.find_best_route)
        // With a source but no destination, find names the missing destination.
        assertEquals("No Destination Address Selected", ShadowToast.getTextOfLatestToast())

        // The destination is spoken on the finder and geocoded.
        answers(route.geocoder, Triple("Piazza del Colosseo, Roma", 41.8902, 12.4922))
        pickSuggestion(speak(finder, R.id.dest_mic, "colosseum"), 0)
        // The spoken guess shows first and is replaced once the lookup returns.
        assertEquals("colosseum", finder.text(R.id.dest_tv))
        Host.runUntil { finder.text(R.id.dest_tv) == "Piazza del Colosseo, Roma" }

        val modes = finder.findViewById<View>(R.id.driving_type_layout)
        // drive_type toggles the mode panel. Picking transit closes it and shows its label.
        finder.click(R.id.drive_type)
        assertEquals(View.VISIBLE, modes.visibility)
        finder.click(R.id.transit)
        assertEquals(View.GONE, modes.visibility)
        assertEquals("Transit", finder.text(R.id.drive_type_tv))

        finder.click(R.id.find_best_route)
        // The hand-on starts MapsActivity in the maps package explicitly, with a directions URL.
        val go = handOn(finder)
        assertEquals(ComponentName(maps, "com.google.android.maps.MapsActivity"), go.component)
        // saddr and daddr are the lat,lng pairs of the picked source and the geocoded destination,
        // and transit is sent as dirflg=r.
        assertEquals(Uri.parse("http://maps.google.com/maps?saddr=40.7484,-73.9857&daddr=41.8902,12.4922&dirflg=r"), go.data)
        // The form is cleared for the next trip.
        assertEquals("Enter Source location", finder.text(R.id.src_tv))
        assertEquals("Enter Destination location", finder.text(R.id.dest_tv))
        finder.click(R.id.find_best_route)
        assertEquals("No Source Address Selected", ShadowToast.getTextOfLatestToast())

        finder.click(R.id.back_from_route_planner)
        // The back button finishes the finder.
        assertTrue(finder.isFinishing)
    }

    @Test
    fun withNoSourceFindSaysSoAndASpokenSourceTheGeocoderCannotFindStaysUnset() {
        val finder = openFromTheDashboard(R.id.route_finder_icon, MyRouteFinderActivity::class.java)
        // With nothing set, the source is checked before the destination.
        finder.click(R.id.find_best_route)
        assertEquals("No Source Address Selected", ShadowToast.getTextOfLatestToast())

        // No geocoder answers are set here, and the lookup of the spoken source is expected to
        // fail.
        pickSuggestion(speak(finder, R.id.src_mic, "nowhere at all"), 0)
        Host.runUntil { ShadowToast.getTextOfLatestToast() == "No Address Found for selected place." }
        assertEquals("nowhere at all", finder.text(R.id.src_tv))
        // The failed lookup leaves the text in the field but no source, so find still refuses.
        finder.click(R.id.find_best_route)
        assertEquals("No Source Address Selected", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theLocationPickerAnswersCanceledOnBackAndPicksNothingBeforeAnAddress() {
        // Both providers are off, so no fix arrives and the picker has no address to return.
        locations.setProviderEnabled(GPS_PROVIDER, false)
        locations.setProviderEnabled(NETWORK_PROVIDER, false)
        val finder = openFromTheDashboard(R.id.route_finder_icon, MyRouteFinderActivity::class.java)

        finder.click(R.id.dest_tv)
        val request = shadowOf(finder).nextStartedActivityForResult.intent
        assertEquals("destination", request.getStringExtra("activity_name"))
        // Built from the finder's own request intent, then one settle with no fix simulated.
        val picker = Robolectric.buildActivity(MyRouteLocationSearchActivity::class.java, request).setup().get()
        settle()
        assertEquals("Enter Destination Location", picker.text(R.id.search_in_location_search))
        // No fix and no address yet: pick refuses and the picker stays.
        picker.click(R.id.pick_in_location_search)
        // Pick refuses with a toast and the picker stays open.
        assertEquals("Please pick Address First", ShadowToast.getTextOfLatestToast())
        assertFalse(picker.isFinishing)
        // With no storage mounted, a screenshot is not saved.
        picker.click(R.id.screenshot_in_location_search)
        // The storage state is not set in this test, and the screenshot is refused with a toast.
        assertEquals("You need to enabled the write permission of File Storage", ShadowToast.getTextOfLatestToast())

        // System back finishes with RESULT_CANCELED.
        picker.onBackPressed()
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
        // Forwarding the cancelled result makes the finder report that nothing was picked.
        shadowOf(finder).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("No Location Selected", ShadowToast.getTextOfLatestToast())

        // The picker's back button also answers RESULT_CANCELED.
        finder.click(R.id.src_tv)
        val again = shadowOf(finder).nextStartedActivityForResult.intent
        val second = Robolectric.buildActivity(MyRouteLocationSearchActivity::class.java, again).setup().get()
        // The toolbar back button also cancels, and it sets no result intent.
        second.click(R.id.back_from_location_search)
        assertTrue(second.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(second).resultCode)
        assertNull(shadowOf(second).resultIntent)
    }
}
