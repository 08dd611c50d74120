/*
 * Drives the parking screens under Robolectric, from the dashboard through park here, pin parking
 * and the saved list, and checks what each screen stores in the parking table and shows. Each test
 * first empties that table, so it reads only rows it makes itself. The helpers build each screen
 * from the intent the previous one started, simulate a GPS fix and map taps, set what the shadow
 * geocoder answers, and fill in the comment dialog that ends a save. A map app resolves only where
 * a test registers one, so the navigate and nearby actions are checked both with and without it.
 */
package com.android.gpsnavigation

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.activities.RouteParkActivity
import com.android.gpsnavigation.activities.RouteParkingManagerActivity
import com.android.gpsnavigation.activities.RoutePinParkingActivity
import com.android.gpsnavigation.activities.RouteSavedParkingsActivity
import com.android.gpsnavigation.activities.SplashActivity
import com.android.gpsnavigation.database.AppDatabase
import com.android.gpsnavigation.database.entities.ParkingEntity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/** The parking manager, park here, pin parking and the saved parkings. */
@RunWith(RobolectricTestRunner::class)
class ParkingTest {
    /**
     * A getter, not a stored value: each read calls AppDatabase(Host.app) again and returns its
     * ParkingDao.
     */
    private val parkings get() = AppDatabase(Host.app).ParkingDao()

    @Before
    fun host() {
        Host.start()
        Host.grantAll()
        // The database is one per process; each test starts with no parkings.
        parkings.getAllParkings().forEach { parkings.deleteParking(it.id!!) }
    }

    private fun dashboard(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Host.runUntil { splash.findViewById<View>(R.id.agreement_section).visibility == View.VISIBLE }
        splash.findViewById<Button>(R.id.continueButton).performClick()
        // MainActivity is built from the intent the splash started, so it gets whatever that
        // intent carries; the wait that follows lets the dialog the dashboard shows on start close
        // before the caller clicks anything.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(Host.app).nextStartedActivity).setup().get()
        Host.runUntil { !ShadowDialog.getLatestDialog().isShowing }
        return main
    }

    /** Clicks [id] on [from] and brings up the screen it starts. */
    private fun <T : Activity> open(from: Activity, id: Int, screen: Class<T>): T {
        from.findViewById<View>(id).performClick()
        val intent = shadowOf(from).nextStartedActivity
        // A click that starts another screen fails here with both class names, rather than later
        // in an unrelated view lookup.
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    private fun fix(lat: Double, lng: Double) {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            // Gives the fix the current wall-clock and elapsed-realtime times instead of leaving
            // them at zero.
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        // The shadow LocationManager delivers this location to whatever the screen registered for
        // GPS updates.
        shadowOf(Host.app.getSystemService(LocationManager::class.java)).simulateLocation(location)
    }

    /** A map app that answers [intent]. */
    private fun installMaps(intent: Intent) {
        // The ResolveInfo is registered for this exact intent, so it resolves to an activity named
        // after the intent's package plus ".Map"; without this call the same intent resolves to
        // nothing.
        val app = ApplicationInfo().apply { packageName = intent.`package` }
        val activity = ActivityInfo().apply { packageName = app.packageName; name = "${app.packageName}.Map"; applicationInfo = app }
        shadowOf(Host.app.packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply { activityInfo = activity })
    }

    private fun address(line: String) = Address(Locale.getDefault()).apply { setAddressLine(0, line) }

    /**
     * Returns the map and the fragment's view only once getMapAsync has answered and the view has
     * a width, so tap coordinates computed from its size land inside the map.
     */
    private fun mapOf(screen: AppCompatActivity, id: Int): Pair<GoogleMap, View> {
        val fragment = screen.supportFragmentManager.findFragmentById(id) as SupportMapFragment
        var map: GoogleMap? = null
        fragment.getMapAsync { map = it }
        Host.runUntil { map != null && fragment.requireView().width > 0 }
        return map!! to fragment.requireView()
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are the same instant and the meta state is 0; the event goes
        // straight to the view, not through the window.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /**
     * A down and an up at one point, with no move between, reads as a single tap.
     */
    private fun tap(view: View, x: Float, y: Float) {
        touch(view, MotionEvent.ACTION_DOWN, x, y)
        touch(view, MotionEvent.ACTION_UP, x, y)
    }

    /** Writes [comment] in the comment dialog and submits it. */
    private fun comment(comment: String) {
        // The comment dialog must be the latest one and showing; after submit it must be closed.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.edt_comment).setText(comment)
        dialog.findViewById<Button>(R.id.buttonSubmit).performClick()
        assertFalse(dialog.isShowing)
    }

    private fun parkHere(manager: Activity, line: String): ParkingEntity {
        val screen = open(manager, R.id.park_here, RouteParkActivity::class.java)
        val (map, view) = mapOf(screen, R.id.map)
        fix(51.5, -0.12)
        // Polls until the camera has left latitude 0, that is, until the fix has reached the map;
        // the screen zooms to 18, and one zoom-out click steps it to 17.
        Host.runUntil { map.cameraPosition.target.latitude != 0.0 }
        assertEquals(18f, map.cameraPosition.zoom)
        screen.findViewById<View>(R.id.zoom_out_park_here).performClick()
        Host.runUntil { map.cameraPosition.zoom == 17f }
        // Each map type button changes the type at once, so no wait is needed between the clicks
        // and the checks.
        screen.findViewById<View>(R.id.satellite_in_park_here).performClick()
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
        screen.findViewById<View>(R.id.terrain_in_park_here).performClick()
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.mapType)

        // Set before the tap, so the reverse lookup for the tapped point returns this one address.
        shadowOf(screen.geocoder).setFromLocation(listOf(address(line)))
        // The camera is centred on the fix, so a tap 40 px right of and 30 px below the centre
        // puts the marker south and east of it; that is why the saved latitude must be below 51.5
        // and the longitude above -0.12.
        tap(view, view.width / 2f + 40, view.height / 2f + 30)
        // single() fails if the tap made no marker or more than one.
        val marker = map.markers.single()
        Host.runUntil { screen.findViewById<TextView>(R.id.address_in_park_here).text == line }

        screen.findViewById<View>(R.id.pick_in_park_here).performClick()
        comment("Level 2, blue pillar")
        assertTrue(screen.isFinishing)
        // The table was emptied before the test, so the newest row is taken to be the last one
        // returned.
        val saved = parkings.getAllParkings().last()
        // The text typed into the dialog becomes addressName and the geocoded line becomes
        // addressDetail; the coordinates come from the marker, not from the GPS fix.
        assertEquals("Level 2, blue pillar", saved.addressName)
        assertEquals(line, saved.addressDetail)
        assertEquals(marker.position.latitude, saved.addressLatitude, 1e-9)
        assertEquals(marker.position.longitude, saved.addressLongitude, 1e-9)
        assertTrue(saved.addressLatitude < 51.5 && saved.addressLongitude > -0.12)
        // The save date is stored as text in the form yyyy-MM-dd HH:mm.
        assertTrue(saved.addressSaveDate.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")))
        return saved
    }

    private fun pinParking(manager: Activity, line: String): ParkingEntity {
        val screen = open(manager, R.id.pin_parking, RoutePinParkingActivity::class.java)
        val (map, _) = mapOf(screen, R.id.map_in_pin_parking)
        // The answer is set before the fix, so the first lookup of the map centre already returns
        // it.
        shadowOf(screen.geocoder).setFromLocation(listOf(address(line)))
        fix(48.85, 2.35)
        // The camera goes to the fix, and the centre's address shows over it.
        Host.runUntil { map.markers.any { it.snippet == line && it.isInfoWindowShown } }
        // The camera target matches the fix to within 1e-9.
        assertEquals(48.85, map.cameraPosition.target.latitude, 1e-9)

        screen.findViewById<View>(R.id.pick_in_pin_parking).performClick()
        comment("Street, by the bakery")
        assertTrue(screen.isFinishing)
        val saved = parkings.getAllParkings().last()
        assertEquals("Street, by the bakery", saved.addressName)
        assertEquals(line, saved.addressDetail)
        // Unlike park here, the saved point is the map centre, so it equals the fix exactly: 48.85
        // and 2.35.
        assertEquals(48.85, saved.addressLatitude, 1e-9)
        assertEquals(2.35, saved.addressLongitude, 1e-9)
        return saved
    }

    private fun savedList(screen: Activity): RecyclerView {
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until every item the adapter holds has a laid-out child, or until no adapter is
        // set, so childCount can be read as the row count.
        Host.runUntil(5) { list.adapter == null || list.childCount == list.adapter!!.itemCount }
        return list
    }

    /**
     * Reads one text view inside the row-th child, which relies on the children being in adapter
     * order.
     */
    private fun rowText(list: RecyclerView, row: Int, id: Int) = list.getChildAt(row).findViewById<TextView>(id).text.toString()

    @Test
    fun parkingsSavedByParkHereAndPinParkingAreListedWithCopyShareAndNavigate() {
        val manager = open(dashboard(), R.id.parking_manager_icon, RouteParkingManagerActivity::class.java)
        val parked = parkHere(manager, "3 Bridge Rd, London")
        val pinned = pinParking(manager, "5 Rue de Rivoli, Paris")

        val screen = open(manager, R.id.saved_parking, RouteSavedParkingsActivity::class.java)
        val list = savedList(screen)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.no_data).visibility)
        assertEquals(2, list.childCount)
        // Rows follow the order of saving: the park-here parking is row 0 and the pinned one is
        // row 1.
        for ((row, saved) in listOf(parked, pinned).withIndex()) {
            assertEquals(saved.addressName, rowText(list, row, R.id.title))
            assertEquals(saved.addressDetail, rowText(list, row, R.id.description))
            assertEquals(saved.addressSaveDate, rowText(list, row, R.id.date))
        }

        val row = list.getChildAt(1)
        // Copy puts addressName, a colon and addressDetail on the clipboard, with no space between
        // them.
        row.findViewById<View>(R.id.copy_address_layout).performClick()
        val clip = Host.app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("Street, by the bakery:5 Rue de Rivoli, Paris", clip.getItemAt(0).text)

        row.findViewById<View>(R.id.share_address_layout).performClick()
        // Share starts a chooser; the real share intent travels in its EXTRA_INTENT, and its text
        // begins with the address and carries a directions link with daddr=lat,lng.
        val shared = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Address:\n5 Rue de Rivoli, Paris"))
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("daddr=48.85,2.35"))

        // The expected URI has a space after the comma, and the data must match character for
        // character, so 48.85 and 2.35 are written with exactly that spacing.
        val navigation = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("google.navigation:q=48.85, 2.35&mode=d"))
            .setPackage("com.google.android.apps.maps")
        installMaps(navigation)
        row.findViewById<View>(R.id.navigation_layout).performClick()
        // Navigation first shows a dialog, and only its allow button starts the map app.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.allow_permission).performClick()
        assertEquals(navigation.data, shadowOf(screen).nextStartedActivity.data)
    }

    @Test
    fun theParkingManagerSendsNearbyParkingsToTheMapAppAndBackLeaves() {
        val manager = open(dashboard(), R.id.parking_manager_icon, RouteParkingManagerActivity::class.java)
        manager.findViewById<View>(R.id.near_by_parking).performClick()
        // With no map app registered, the click only shows this toast and starts nothing.
        assertEquals("Please install Google map application to continue", ShadowToast.getTextOfLatestToast())

        val maps = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("geo:0,0?q=parkings")).setPackage("com.google.android.apps.maps")
        installMaps(maps)
        manager.findViewById<View>(R.id.near_by_parking).performClick()
        // After the same confirmation dialog, the sent intent carries the geo query and the map
        // app's package.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.allow_permission).performClick()
        val sent = shadowOf(manager).nextStartedActivity
        assertEquals("geo:0,0?q=parkings", sent.dataString)
        assertEquals("com.google.android.apps.maps", sent.`package`)

        manager.findViewById<View>(R.id.back_from_parking).performClick()
        assertTrue(manager.isFinishing)
    }

    @Test
    fun deletingARowDeletesThatParkingAndTheLastLeavesTheEmptyState() {
        // Rows are inserted directly with a null id, so the list screen is tested without the save
        // screens.
        parkings.insertParking(ParkingEntity(null, "First", "1 Main St", "2026-12-17 09:30", 40.71, -74.0))
        parkings.insertParking(ParkingEntity(null, "Second", "2 High St", "2026-12-17 12:15", 40.72, -74.01))
        val screen = Robolectric.buildActivity(RouteSavedParkingsActivity::class.java).setup().get()
        var list = savedList(screen)

        // Deleting row 0 removes "First" from the table and shows a toast; the list is waited on
        // again so its child count reflects the removal.
        list.getChildAt(0).findViewById<View>(R.id.delete).performClick()
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Second"), parkings.getAllParkings().map { it.addressName })
        list = savedList(screen)
        assertEquals(1, list.childCount)
        assertEquals("Second", rowText(list, 0, R.id.title))

        list.getChildAt(0).findViewById<View>(R.id.delete).performClick()
        assertTrue(parkings.getAllParkings().isEmpty())
        // Deleting the last row switches to the empty state: no_data is shown and the list is set
        // to INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.no_data).visibility)
        assertEquals(View.INVISIBLE, list.visibility)
    }

    @Test
    fun withNoParkingsTheListShowsItsEmptyState() {
        val screen = Robolectric.buildActivity(RouteSavedParkingsActivity::class.java).setup().get()
        // The empty state can appear after setup returns, so it is polled for.
        Host.runUntil(5) { screen.findViewById<View>(R.id.no_data).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.recyclerView).visibility)
        screen.findViewById<View>(R.id.back).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun pickingBeforeThereIsAnAddressSavesNothing() {
        // This pin screen has had no fix and no geocoder answer, so pick only shows a toast.
        val pin = Robolectric.buildActivity(RoutePinParkingActivity::class.java).setup().get()
        pin.findViewById<View>(R.id.pick_in_pin_parking).performClick()
        assertEquals("Please select location first", ShadowToast.getTextOfLatestToast())

        val park = Robolectric.buildActivity(RouteParkActivity::class.java).setup().get()
        val (_, view) = mapOf(park, R.id.map)
        // Kept so the checks below can show that pick opened no new dialog while no address was
        // held.
        val before = ShadowDialog.getLatestDialog()
        // Pressed before any tap, when there is no address yet.
        park.findViewById<View>(R.id.pick_in_park_here).performClick()
        // A tap whose place has no address says so, and picking still opens no dialog.
        tap(view, 10f, 10f)
        Host.runUntil { ShadowToast.getTextOfLatestToast() == "No Address Found for selected place." }
        park.findViewById<View>(R.id.pick_in_park_here).performClick()
        assertEquals(before, ShadowDialog.getLatestDialog())

        // An address found for one tap is not kept for a later tap whose place has none.
        shadowOf(park.geocoder).setFromLocation(listOf(address("1 First St")))
        tap(view, 100f, 100f)
        Host.runUntil { park.findViewById<TextView>(R.id.address_in_park_here).text == "1 First St" }
        // An empty answer means the next tap finds no address.
        shadowOf(park.geocoder).setFromLocation(emptyList())
        // Reset so that the wait below sees a new toast and not the one left from the first tap.
        ShadowToast.reset()
        tap(view, 300f, 300f)
        Host.runUntil { ShadowToast.getTextOfLatestToast() == "No Address Found for selected place." }
        park.findViewById<View>(R.id.pick_in_park_here).performClick()
        assertEquals(before, ShadowDialog.getLatestDialog())
        // None of the picks stored anything, and neither screen finished.
        assertTrue(parkings.getAllParkings().isEmpty())
        assertFalse(park.isFinishing || pin.isFinishing)
    }
}
