/*
 * Tests the live-earth map screen with a Geocoder shadow whose answers the test sets, so address
 * look-ups, voice search and place search resolve to chosen places. A GPS fix sent through the
 * shadow LocationManager centres the camera, draws a circle and fills the search bar with the
 * address. The controls then change the zoom, traffic, map type, night mode and 3D tilt on the
 * screen's GoogleMap. The tests wait with Host.runUntil or quiet before reading look-up results,
 * and they call quiet before changing the geocoder's answers so an older look-up cannot land
 * afterwards.
 */
package com.android.gpsnavigation

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.speech.RecognizerIntent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.android.gpsnavigation.activities.Live_Earth_Map
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.activities.places.RoutePlacesActivity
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Locale

/**
 * The host's Geocoder, answering from the list a test gives it, by place and by name. (Robolectric's own
 * answers a query by name only through a listener, and the screen asks without one.)
 */
@Implements(Geocoder::class)
class HostGeocoder {
    /**
     * Starts empty, so until a test sets it every look-up finds nothing.
     */
    var answers = emptyList<Address>()

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int) = answers.take(maxResults)

    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int) = answers.take(maxResults)
}

/** The live earth map, opened from the dashboard's live-earth icon. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostGeocoder::class])
class LiveEarthMapTest {
    /**
     * Set by openFromTheDashboard.
     */
    private lateinit var screen: Live_Earth_Map
    /**
     * Throws if the screen's map is not ready when read.
     */
    private val map get() = screen.mGoogleMap!!
    private val locations get() = shadowOf(Host.app.getSystemService(LocationManager::class.java))
    private val searchBar get() = screen.findViewById<TextView>(R.id.search_tv).text.toString()

    @Before
    fun host() {
        Host.start()
        Host.grantAll()
    }

    /**
     * GPS is set as given and the network provider is always off, so only GPS fixes can arrive.
     */
    private fun providers(gps: Boolean) {
        locations.setProviderEnabled(GPS_PROVIDER, gps)
        locations.setProviderEnabled(NETWORK_PROVIDER, false)
    }

    private fun openFromTheDashboard() {
        // The dashboard is built directly, and its start-up dialog has to close before the icon is
        // clicked.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Host.runUntil { !ShadowDialog.getLatestDialog().isShowing }
        main.findViewById<View>(R.id.live_earth_icon).performClick()
        // The screen is built from the intent the icon started.
        screen = Robolectric.buildActivity(Live_Earth_Map::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settle()
    }

    /** What the host's Geocoder answers from now on, by place or by name. */
    private fun geocoderAnswers(vararg places: Triple<String, Double, Double>) {
        // Each Geocoder has its own shadow, so the answers are set on the screen's geocoder; each
        // triple becomes an Address with one line and its coordinates.
        Shadow.extract<HostGeocoder>(screen.geocoder).answers = places.map { (line, lat, lng) ->
            Address(Locale.US).apply { setAddressLine(0, line); latitude = lat; longitude = lng }
        }
    }

    /** Lets the main looper run a moment of app time: with frames paused, posts wait behind the next frame. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Lets the address look-ups already started on their own threads finish. */
    private fun quiet() = repeat(10) { Thread.sleep(30); settle() }

    private fun click(id: Int) {
        screen.findViewById<View>(id).performClick()
        settle()
    }

    /**
     * Target, zoom and tilt in one list, so a single assertion checks the camera.
     */
    private fun camera() = map.cameraPosition.run { listOf(target, zoom, tilt) }

    /**
     * A card counts as picked when its background is the light_gray colour.
     */
    private fun highlighted(card: Int) =
        screen.findViewById<CardView>(card).cardBackgroundColor.defaultColor == ContextCompat.getColor(screen, R.color.light_gray)

    @Test
    fun theFixCentresTheMapAndTheControlsSearchShareAndChangeIt() {
        providers(gps = true)
        openFromTheDashboard()
        // The screen opens on the satellite type, with that card picked.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
        assertTrue(highlighted(R.id.satellite_card))
        geocoderAnswers(Triple("350 5th Ave, New York", 40.7484, -73.9857))
        val home = LatLng(40.7484, -73.9857)
        locations.simulateLocation(Location(GPS_PROVIDER).apply { latitude = home.latitude; longitude = home.longitude })
        // Both the bar and the camera have to reach the fix, within up to 30 s of app time.
        Host.runUntil { searchBar == "350 5th Ave, New York" && map.cameraPosition.target == home }
        assertEquals(home, map.circles.single().center)
        // A 20-metre circle is drawn at the fix, with the camera at zoom 18 and no tilt.
        assertEquals(20.0, map.circles.single().radius, 0.0)
        assertEquals(listOf(home, 18f, 0f), camera())

        click(R.id.share_location)
        // Sharing goes through a chooser, and the share text sits in the wrapped intent.
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.startsWith("Address:\n350 5th Ave, New York"))
        assertTrue(text.contains("http://www.google.com/maps?daddr=40.7484,-73.9857"))

        // The zoom buttons step one level: 18 becomes 19, then two steps down give 17.
        click(R.id.zoom_in)
        assertEquals(19f, map.cameraPosition.zoom)
        click(R.id.zoom_out)
        click(R.id.zoom_out)
        assertEquals(17f, map.cameraPosition.zoom)
        click(R.id.traffic)
        assertTrue(map.isTrafficEnabled)
        click(R.id.traffic)
        assertFalse(map.isTrafficEnabled)

        click(R.id.terrain_card)
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.mapType)
        assertTrue(highlighted(R.id.terrain_card) && !highlighted(R.id.satellite_card))
        // Night uses the normal map type with night mode on.
        click(R.id.night_card)
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType)
        assertTrue(screen.isNightModeEnabled && highlighted(R.id.night_card))
        click(R.id.default_card)
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType)
        assertTrue(!screen.isNightModeEnabled && highlighted(R.id.default_card) && !highlighted(R.id.night_card))
        click(R.id.satellite_card)
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)

        // 3D switches to the normal type at zoom 17 and tilt 70, and swaps the 3D button for the
        // 2D one.
        click(R.id.buildings_3d)
        assertEquals(listOf(home, 17f, 70f), camera())
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.buildings_2d).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.buildings_3d).visibility)
        // 2D sets zoom 16 and tilt 10 and brings the 3D button back.
        click(R.id.buildings_2d)
        assertEquals(listOf(home, 16f, 10f), camera())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.buildings_3d).visibility)

        // Voice search: the recognizer's guesses are offered, and the one picked is geocoded.
        quiet()
        click(R.id.speak)
        val recognizer = shadowOf(screen).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.intent.action)
        val eiffel = LatLng(48.8584, 2.2945)
        geocoderAnswers(Triple("Champ de Mars, Paris", eiffel.latitude, eiffel.longitude))
        shadowOf(screen).receiveResult(recognizer.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("eiffel power", "eiffel tower")))
        // The first guess goes into the bar at once, and a dialog offers all the guesses.
        assertEquals("eiffel power", searchBar)
        val suggestions = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(suggestions.isShowing)
        // Picking the second guess puts it in the bar and geocodes it; the camera then moves to
        // the answer at zoom 18 and the bar takes its address line.
        shadowOf(suggestions.listView).performItemClick(1)
        assertFalse(suggestions.isShowing)
        assertEquals("eiffel tower", searchBar)
        Host.runUntil { map.cameraPosition.target == eiffel && searchBar == "Champ de Mars, Paris" }
        assertEquals(18f, map.cameraPosition.zoom)

        // Place search: the picked place comes back as strings and the map moves there.
        quiet()
        // The bar opens RoutePlacesActivity for a result, and the coordinates come back as
        // strings.
        click(R.id.search_tv)
        val search = shadowOf(screen).nextStartedActivityForResult
        assertEquals(RoutePlacesActivity::class.java.name, search.intent.component!!.className)
        val colosseum = LatLng(41.8902, 12.4922)
        geocoderAnswers(Triple("Piazza del Colosseo, Roma", colosseum.latitude, colosseum.longitude))
        shadowOf(screen).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("placeName", "Colosseum")
            .putExtra("latitude", "41.8902").putExtra("longitude", "12.4922"))
        // The picked name shows first, then the looked-up address replaces it.
        assertEquals("Colosseum", searchBar)
        Host.runUntil { searchBar == "Piazza del Colosseo, Roma" }
        assertEquals(listOf(colosseum, 18f, 0f), camera())

        // Reposition goes back to the last fix, not to the searched place.
        click(R.id.reposition)
        assertEquals(home, map.cameraPosition.target)

        click(R.id.screenshot)
        // The wait ends at the toast that reports the screenshot saved.
        Host.runUntil { ShadowToast.getTextOfLatestToast() == "Screenshot saved..." }
        val shots = File(Environment.getExternalStorageDirectory(), "Live_Earth_Cam").listFiles()!!
        // Exactly one non-empty file, named screenshot_ plus eight digits, an underscore, six
        // digits and .jpg.
        assertTrue(shots.single().name.matches(Regex("screenshot_\\d{8}_\\d{6}\\.jpg")) && shots.single().length() > 0)

        click(R.id.back_from_earth_map)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withGpsOffTheScreenAsksToTurnItOnAndDrawsNoFix() {
        providers(gps = false)
        openFromTheDashboard()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Turn on location to see where you are on the map.", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // The positive button opens the location source settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).nextStartedActivity.action)
        assertTrue(map.circles.isEmpty())
        // With no fix there is no circle, and the camera stays at 0,0.
        assertEquals(LatLng(0.0, 0.0), map.cameraPosition.target)
    }

    @Test
    fun withNoFixAndNoAddressTheBarKeepsItsHintAndShareDoesNothing() {
        providers(gps = true)
        openFromTheDashboard()
        // No fix comes within the 3 s the screen waits, and none is cached.
        Host.runUntil(60) { ShadowToast.getTextOfLatestToast() == "Error getting your location, please try again" }
        assertTrue(map.circles.isEmpty())
        // The address look-up still starts, so its toast shows even with no fix.
        assertTrue(ShadowToast.showedToast("Fetching address"))
        assertEquals("Search a place", searchBar)
        click(R.id.share_location)
        // Sharing with no address starts nothing.
        assertNull(shadowOf(screen).nextStartedActivity)

        // An empty recognizer answer, then a picked guess the geocoder cannot place: the map stays.
        click(R.id.speak)
        val recognizer = shadowOf(screen).nextStartedActivityForResult.intent
        shadowOf(screen).receiveResult(recognizer, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf()))
        // An empty list of guesses toasts an error.
        assertEquals("Unexpected error!", ShadowToast.getTextOfLatestToast())
        click(R.id.speak)
        // The first request's intent is used again to deliver the second result.
        shadowOf(screen).receiveResult(recognizer, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("nowhere at all")))
        // Picking the only guess fills the bar, but with no answers set the geocoder finds
        // nothing, so the camera stays at 0,0.
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(0)
        quiet()
        assertEquals("nowhere at all", searchBar)
        assertEquals(LatLng(0.0, 0.0), map.cameraPosition.target)
    }
}
