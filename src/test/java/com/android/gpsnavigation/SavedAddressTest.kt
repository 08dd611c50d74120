/*
 * Robolectric tests for the share-address screen, the saved-address list, and the dashboard
 * buttons that open them, with rows checked directly through AddressDao. host() starts Host,
 * grants the permissions and clears every table, so each test begins with no saved addresses.
 * share() builds the share screen, makes the shadow Geocoder answer with one Address and simulates
 * a GPS fix, then waits until the map and the picked location sit on that fix at zoom 18. shows()
 * and saveAs() wait for the address line and then save it under a name through the dialog.
 * savedList() opens the list and waits until its RecyclerView has one child per adapter item, and
 * rows() reads each child's texts in order.
 */
package com.android.gpsnavigation

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.speech.RecognizerIntent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.activities.RouteSavedAddressActivity
import com.android.gpsnavigation.activities.RouteShareAddressActivity
import com.android.gpsnavigation.activities.places.RoutePlacesActivity
import com.android.gpsnavigation.database.AppDatabase
import com.android.gpsnavigation.database.entities.AddressEntity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Locale

/** Sharing an address and saving it, and the saved addresses. */
@RunWith(RobolectricTestRunner::class)
class SavedAddressTest {
    /**
     * A getter, so each use constructs AppDatabase only after host() has started Host.
     */
    private val db get() = AppDatabase(Host.app).AddressDao()
    /**
     * Fixed points used both as the device's fix and as geocoder results; the tests compare LatLng
     * values for exact equality.
     */
    private val here = LatLng(51.5007, -0.1246)
    private val there = LatLng(48.8584, 2.2945)

    @Before
    fun host() {
        Host.start()
        Host.grantAll()
        AppDatabase(Host.app).clearAllTables()
    }

    /**
     * An Address with a single address line and these coordinates, shaped like a Geocoder result.
     */
    private fun place(line: String, at: LatLng) = Address(Locale.UK).apply {
        setAddressLine(0, line)
        latitude = at.latitude
        longitude = at.longitude
    }

    /** A frame passes (the views' layout holds back posted work until then). */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))

    /**
     * Each call takes the next recorded started intent off Robolectric's queue, so calls must
     * follow the order in which screens were started.
     */
    private fun started(): Intent = shadowOf(Host.app).nextStartedActivity

    /**
     * Reads the text from the intent wrapped in EXTRA_INTENT, the way a chooser intent carries it;
     * the !! fails if no such intent or text exists.
     */
    private fun sharedText(): String = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    /** The share-address screen with the map ready, the Geocoder answering [found] for any point, and the device's first fix at [at]. */
    private fun share(found: Address?, at: LatLng = here, intent: Intent? = null): RouteShareAddressActivity {
        val screen = Robolectric.buildActivity(RouteShareAddressActivity::class.java, intent).setup().get()
        // listOfNotNull turns a null found into an empty list, so the Geocoder then answers with
        // no address.
        shadowOf(screen.geocoder).setFromLocation(listOfNotNull(found))
        idle()
        // A 5 m fix stamped with the current wall clock and elapsed-realtime clock.
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = at.latitude
            longitude = at.longitude
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(Host.app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        // Waits until the camera target and the screen's pickedLocation both equal the fix
        // exactly.
        Host.runUntil { screen.mMap!!.cameraPosition.target == at && screen.pickedLocation == at }
        // Later tests count from this zoom: one zoom-in gives 19, then two zoom-outs give 17.
        assertEquals(18f, screen.mMap!!.cameraPosition.zoom)
        return screen
    }

    private fun shows(screen: RouteShareAddressActivity, line: String) =
        Host.runUntil { text(screen, R.id.address_in_share_loc) == line && screen.pickedAddress == line }

    private fun saveAs(screen: RouteShareAddressActivity, name: String) {
        screen.findViewById<View>(R.id.save_address_in_share_loc).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edt_comment).setText(name)
        dialog.findViewById<Button>(R.id.buttonSubmit).performClick()
        // A successful save closes the dialog, shows the toast and finishes the screen, so each
        // further save needs a new share screen.
        assertFalse(dialog.isShowing)
        assertEquals("Location Saved", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    /** The saved addresses' list, laid out; its rows as (name, address, date). */
    private fun savedList(intent: Intent? = null): Pair<RouteSavedAddressActivity, RecyclerView> {
        val screen = Robolectric.buildActivity(RouteSavedAddressActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // A null adapter counts as 0 items, so an empty list with no children satisfies the wait
        // at once.
        Host.runUntil(5) { list.childCount == (list.adapter?.itemCount ?: 0) }
        return screen to list
    }

    /**
     * Rows are read in child order as title, description and date, to compare with database rows
     * in the same order.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
        listOf(R.id.title, R.id.description, R.id.date).map { row.findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun twoAddressesSavedFromTheDashboardAreListedWithNameAddressAndDate() {
        // The controller, not just the activity, is kept so the loop can pause and resume the
        // dashboard.
        val dashboard = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The safe call makes this true when no dialog exists, as well as when the latest dialog
        // has closed.
        Host.runUntil { ShadowDialog.getLatestDialog()?.isShowing != true }
        for ((name, found) in listOf("Home" to place("Westminster, London SW1A 0AA", here), "Work" to place("Champ de Mars, 75007 Paris", there))) {
            dashboard.get().findViewById<View>(R.id.location_icon).performClick()
            // The fix is placed at the found address's own coordinates, and the share screen is
            // built from the intent the dashboard started.
            val screen = share(found, LatLng(found.latitude, found.longitude), started())
            shows(screen, found.getAddressLine(0))
            saveAs(screen, name)
            // The dashboard returns to the foreground after the share screen finishes, before its
            // icon is clicked again.
            dashboard.pause().resume()
        }

        dashboard.get().findViewById<View>(R.id.saved_locations_icon).performClick()
        val intent = started()
        assertEquals(RouteSavedAddressActivity::class.java.name, intent.component!!.className)
        val (_, list) = savedList(intent)
        val saved = db.allAddress
        assertEquals(listOf("Home" to "Westminster, London SW1A 0AA", "Work" to "Champ de Mars, 75007 Paris"), saved.map { it.addressName to it.addressDetail })
        assertEquals(listOf(here.latitude to here.longitude, there.latitude to there.longitude), saved.map { it.addressLatitude to it.addressLongitude })
        // Each save date must have the form yyyy-MM-dd HH:mm.
        assertTrue(saved.all { it.addressSaveDate.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")) })
        // The list shows the database rows in the same order and with the same three texts.
        assertEquals(saved.map { listOf(it.addressName, it.addressDetail, it.addressSaveDate) }, rows(list))
    }

    @Test
    fun deleteRemovesThatRowById() {
        // A null id lets the database assign ids 1, 2 and 3.
        for (name in listOf("A", "B", "C")) db.insertAddress(AddressEntity(null, name, "$name street", "2026-01-02 03:04", 1.0, 2.0))
        db.deleteAddress(db.allAddress.first().id!!) // ids now start at 2: a row's position is not its id
        val (_, list) = savedList()
        // Position 1 now holds C, whose id is 3; only a delete by that id leaves just B.
        list.getChildAt(1).findViewById<View>(R.id.delete).performClick()
        assertEquals(listOf("B"), db.allAddress.map { it.addressName })
        Host.runUntil(5) { list.childCount == 1 }
        assertEquals(listOf(listOf("B", "B street", "2026-01-02 03:04")), rows(list))
        // A newly opened list agrees, so the row was removed from storage and not only from the
        // adapter.
        assertEquals(listOf("B"), rows(savedList().second).map { it[0] })

        // Deleting the last row leaves the empty state.
        val (screen, last) = savedList()
        last.getChildAt(0).findViewById<View>(R.id.delete).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.no_saved_locations).visibility)
        // After the last row goes, the list is made INVISIBLE, not GONE, and the empty-state view
        // appears.
        assertEquals(View.INVISIBLE, last.visibility)
    }

    @Test
    fun withNothingSavedTheListShowsItsEmptyState() {
        val (screen, list) = savedList()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.no_saved_locations).visibility)
        assertEquals(View.INVISIBLE, list.visibility)
        // With nothing saved, no adapter is set on the list at all.
        assertNull(list.adapter)
    }

    @Test
    fun aPointTheGeocoderCannotFindLeavesNoAddressToCopyOrSave() {
        val screen = share(found = null)
        // Real time passes before idling, so lookup work running off the main looper can report
        // before the checks, which then cannot pass just because it had not finished.
        Thread.sleep(200)
        idle()
        assertEquals("Move the map to pick a place", text(screen, R.id.address_in_share_loc))
        assertNull(screen.pickedAddress)
        screen.findViewById<View>(R.id.copy_in_share_loc).performClick()
        assertEquals("Please select some address first to share", ShadowToast.getTextOfLatestToast())
        assertFalse(Host.app.getSystemService(ClipboardManager::class.java).hasPrimaryClip())
        screen.findViewById<View>(R.id.share_in_share_loc).performClick()
        assertNull(shadowOf(Host.app).nextStartedActivity)
        // The dialog count is taken before the save click, so the check below proves that no
        // naming dialog opened.
        val dialogs = ShadowDialog.getShownDialogs().size
        screen.findViewById<View>(R.id.save_address_in_share_loc).performClick()
        assertEquals("Please Select Address First", ShadowToast.getTextOfLatestToast())
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun copyAndShareGiveTheAddressAndTheMapsLink() {
        val line = "Westminster, London SW1A 0AA"
        val screen = share(place(line, here))
        shows(screen, line)
        screen.findViewById<View>(R.id.copy_in_share_loc).performClick()
        assertEquals("Address : $line", Host.app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // The link joins the latitude and longitude as Double.toString prints them, for example
        // 51.5007,-0.1246.
        val link = "http://www.google.com/maps?daddr=${here.latitude},${here.longitude}"

        screen.findViewById<View>(R.id.share_in_share_loc).performClick()
        val shared = sharedText()
        assertTrue(shared.startsWith("Address:\n$line \n"))
        assertTrue(shared.contains("Click to navigate:\n$link\n"))
        // The shared text ends with a store link carrying this app's package id.
        assertTrue(shared.endsWith("details?id=com.android.gpsnavigation"))

        screen.findViewById<View>(R.id.share_pin_in_share_loc).performClick()
        assertTrue(sharedText().startsWith("To Navigate my pin location at:\n $link \n"))
    }

    @Test
    fun zoomRepositionAndMapTypesMoveAndDrawTheMap() {
        val screen = share(place("Westminster, London SW1A 0AA", here))
        val map = screen.mMap!!
        // Each click is followed by a frame, so the camera change it asked for has been applied
        // before the assert.
        fun click(id: Int) = screen.findViewById<View>(id).performClick().also { idle() }

        click(R.id.zoom_in_share_loc)
        assertEquals(19f, map.cameraPosition.zoom)
        click(R.id.zoom_out_share_loc)
        click(R.id.zoom_out_share_loc)
        assertEquals(17f, map.cameraPosition.zoom)

        // Moving the camera from code also updates pickedLocation once a frame has passed.
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(there))
        idle()
        assertEquals(there, screen.pickedLocation)
        // Reposition brings the camera back to the device's fix at zoom 18, not to the last picked
        // point.
        click(R.id.reposition_in_share_loc)
        assertEquals(here, map.cameraPosition.target)
        assertEquals(18f, map.cameraPosition.zoom)

        // Each map-type button, clicked in turn, must set its own GoogleMap type.
        val types = mapOf(R.id.satellite_in_share_loc to GoogleMap.MAP_TYPE_SATELLITE, R.id.terrain_in_share_loc to GoogleMap.MAP_TYPE_TERRAIN,
            R.id.default_in_share_loc to GoogleMap.MAP_TYPE_NORMAL)
        for ((button, type) in types) {
            click(button)
            assertEquals(type, map.mapType)
        }
    }

    @Test
    fun speechFillsTheSearchFieldAndAChosenPlaceMovesTheMap() {
        val screen = share(place("Champ de Mars, 75007 Paris", there), there)
        screen.findViewById<View>(R.id.mic_in_share_location).performClick()
        val ask = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.action)
        // The first of the two recognised phrases fills the search field, and both are offered in
        // a suggestions dialog.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("parliament square", "parliament")))
        assertEquals("parliament square", text(screen, R.id.search_in_share_location))
        val suggestions = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(suggestions.isShowing)
        assertEquals(2, suggestions.listView.adapter.count)
        // The negative button closes the suggestions without choosing one.
        suggestions.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()

        screen.findViewById<View>(R.id.search_in_share_location).performClick()
        val search = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(RoutePlacesActivity::class.java.name, search.component!!.className)
        // The search screen replies with the place name, and with its latitude and longitude as
        // strings.
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK, Intent().putExtra("placeName", "Parliament Square")
            .putExtra("latitude", here.latitude.toString()).putExtra("longitude", here.longitude.toString()))
        // The chosen name is shown and picked as it is, without a Geocoder lookup.
        assertEquals("Parliament Square", text(screen, R.id.address_in_share_loc))
        assertEquals("Parliament Square", screen.pickedAddress)
        Host.runUntil { screen.mMap!!.cameraPosition.target == here }
        assertEquals(18f, screen.mMap!!.cameraPosition.zoom)
    }
}
