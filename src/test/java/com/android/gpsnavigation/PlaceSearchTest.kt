/*
 * Runs the place search screen against a local HTTP server whose base URL reaches the app through
 * the places.api.url system property, which is set before each test and cleared after it. Typing
 * fills the rv_places list from the server's answer, and clicking a row finishes the screen with
 * RESULT_OK and the place's name, latitude and longitude as string extras. When the server finds
 * nothing or cannot be reached, the search button is shown. Pressing that button geocodes the
 * typed text through Geocoder instead, which GeocoderByName answers in the tests that enable it.
 */
package com.android.gpsnavigation

import android.app.Activity
import android.location.Address
import android.location.Geocoder
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.gpsnavigation.activities.Live_Earth_Map
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.activities.places.RoutePlacesActivity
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
import org.robolectric.shadows.ShadowToast
import places.PlacesServer
import java.util.Locale

/** The place search, answered by the places stand-in server (stubs/places) on this machine. */
@RunWith(RobolectricTestRunner::class)
class PlaceSearchTest {
    @Before
    fun startTheServer() {
        Host.start()
        // The value PlacesServer.start(0) returns is used as the URL's port, so the app calls the
        // port the server actually took.
        System.setProperty("places.api.url", "http://127.0.0.1:${PlacesServer.start(0)}/")
    }

    @After
    fun stopTheServer() {
        PlacesServer.stop()
        // Cleared so a later test in the same process does not reuse the URL of a stopped server.
        System.clearProperty("places.api.url")
    }

    private fun open() = Robolectric.buildActivity(RoutePlacesActivity::class.java).setup().get()

    private fun RoutePlacesActivity.type(text: String) = findViewById<EditText>(R.id.searchView).setText(text)

    private fun RoutePlacesActivity.rows(): List<View> {
        val list = findViewById<RecyclerView>(R.id.rv_places)
        // Lays the list out at 1080 by 4000 px, tall enough for six rows, so every row is attached
        // as a child before childCount is read.
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The name leads each row's description line ("name ,city , ,area"). */
    private fun RoutePlacesActivity.names() =
        rows().map { it.findViewById<TextView>(R.id.tv_discription).text.toString().substringBefore(" ,") }

    /** The layout shows the search button from the start; it is hidden here to see the code show it. */
    private fun RoutePlacesActivity.hideSearchButton() = findViewById<View>(R.id.searchBtn).apply { visibility = View.GONE }

    @Test
    fun aPlaceTypedInTheLiveMapsSearchIsPickedFromTheListAndGoesBackToTheMap() {
        Host.grantAll()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.live_earth_icon).performClick()
        val map = Robolectric.buildActivity(Live_Earth_Map::class.java, shadowOf(main).nextStartedActivity).setup().get()
        map.findViewById<View>(R.id.search_tv).performClick()
        // The live map asks for a result, so the places screen is built from that request's
        // intent, and its answer can be fed back below.
        val request = shadowOf(map).nextStartedActivityForResult
        assertEquals(RoutePlacesActivity::class.java.name, request.intent.component!!.className)
        val places = Robolectric.buildActivity(RoutePlacesActivity::class.java, request.intent).setup().get()

        places.type("ber")
        // Typing alone starts the lookup, and the rows keep the order of the server's answer.
        Host.runUntil { places.names() == listOf("Berlin", "Bern", "Bergen") }
        val bern = places.rows()[1]
        // tv_place reads "name ,city, country ,code" and tv_discription reads "name ,city ,
        // ,area", with the spaces before the commas exactly as shown.
        assertEquals("Bern ,Bern, Switzerland ,CH", bern.findViewById<TextView>(R.id.tv_place).text.toString())
        assertEquals("Bern ,Bern , ,Innere Stadt", bern.findViewById<TextView>(R.id.tv_discription).text.toString())
        places.rows()[1].performClick()

        assertTrue(places.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(places).resultCode)
        val picked = shadowOf(places).resultIntent
        assertEquals("Bern", picked.getStringExtra("placeName"))
        // The coordinates come back as strings, not as doubles.
        assertEquals("46.94809", picked.getStringExtra("latitude"))
        assertEquals("7.44744", picked.getStringExtra("longitude"))
        // Handing the result back to the map puts the place name into its search field.
        shadowOf(map).receiveResult(request.intent, Activity.RESULT_OK, picked)
        assertEquals("Bern", map.findViewById<TextView>(R.id.search_tv).text.toString())
    }

    @Test
    fun atMostSixPlacesAreListed() {
        val places = open()
        places.type("O")
        Host.runUntil { places.rows().isNotEmpty() }
        // Only the first six names are listed, in the order the server gave them.
        assertEquals(listOf("London", "New York City", "Tokyo", "Lahore", "Cairo", "Rio de Janeiro"), places.names())
    }

    @Test
    fun noPlaceFoundShowsTheSearchButton() {
        val places = open()
        val button = places.hideSearchButton()
        places.type("Atlantis")
        // The button was hidden just above, so waiting for it to become visible proves the code
        // shows it.
        Host.runUntil { button.visibility == View.VISIBLE }
        assertTrue(places.rows().isEmpty())
    }

    @Test
    fun aFailedCallShowsTheSearchButton() {
        // Stopping the server before the screen opens makes the call fail, and the list stays
        // empty.
        PlacesServer.stop()
        val places = open()
        val button = places.hideSearchButton()
        places.type("Berlin")
        Host.runUntil { button.visibility == View.VISIBLE }
        assertTrue(places.rows().isEmpty())
    }

    /** The host's Geocoder answer by name (Robolectric's ShadowGeocoder answers only the listener form). */
    @Implements(Geocoder::class)
    class GeocoderByName {
        @Implementation
        fun getFromLocationName(name: String, max: Int): List<Address> = answers.filter { it.featureName == name }.take(max)

        companion object {
            val answers = listOf(Address(Locale.US).apply { featureName = "Atlantis"; latitude = 36.4; longitude = 25.4 })
        }
    }

    @Test
    @Config(shadows = [GeocoderByName::class])
    fun theSearchButtonGeocodesTheTextInstead() {
        val places = open()
        // The padded text still finds "Atlantis", so the button path trims the text before
        // geocoding; the result carries the Address's featureName and its 36.4 and 25.4 as the
        // strings "36.4" and "25.4".
        places.type("  Atlantis ")
        places.findViewById<View>(R.id.searchBtn).performClick()
        assertTrue(places.isFinishing)
        val picked = shadowOf(places).resultIntent
        assertEquals("Atlantis", picked.getStringExtra("placeName"))
        assertEquals("36.4", picked.getStringExtra("latitude"))
        assertEquals("25.4", picked.getStringExtra("longitude"))
    }

    @Test
    @Config(shadows = [GeocoderByName::class])
    fun aTextTheGeocoderDoesNotKnowAsksForAnotherKeyword() {
        val places = open()
        places.type("Nowhere")
        places.findViewById<View>(R.id.searchBtn).performClick()
        // A name the geocoder does not know keeps the screen open and shows this toast.
        assertFalse(places.isFinishing)
        assertEquals("Please try another keyword ...", ShadowToast.getTextOfLatestToast())
    }
}
