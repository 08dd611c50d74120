/*
 * Robolectric tests for the area screen, opened either with the Intent the dashboard starts or
 * with a built line option. host() runs before each test; open() then waits until the map, its
 * laid-out view and a location are all ready, and only after that may a test tap or click. Taps
 * are pixel offsets from the map view's centre. The area and distance labels are checked against
 * spherical geometry worked out here by unit(), angle(), triangleArea() and pathLength(). click()
 * also passes through the premium offer dialog the ads layer may show, so the control's action
 * runs either way.
 */
package com.android.gpsnavigation

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.speech.RecognizerIntent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.gpsnavigation.activities.Area.RouteMapsActivity
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.activities.places.RoutePlacesActivity
import com.android.gpsnavigation.models.DrawingOption
import com.android.gpsnavigation.models.DrawingOptionBuilder
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import model.MapOption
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import veltelix.app.ads.AdsManager
import java.time.Duration
import java.util.Locale
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/** The area calculator, opened from the dashboard's area icon. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostGeocoder::class])
class AreaCalculatorTest {
    /**
     * Both are set by open(), so a test must open the screen before it uses map, area, distance or
     * tap().
     */
    private lateinit var screen: RouteMapsActivity
    private lateinit var mapView: View
    /**
     * Each read fetches the map the screen holds at that moment.
     */
    private val map: GoogleMap get() = screen.googleMap
    private val home = LatLng(52.52, 13.405)
    /**
     * Getters reread the label on each access, so a value read earlier is a snapshot.
     */
    private val area get() = text(R.id.total_area_tv)
    private val distance get() = text(R.id.total_distance_tv)

    @Before
    fun host() {
        Host.start()
        Host.grantAll()
        // Runs before each test: a started host with permissions, then a location manager where
        // only GPS is enabled.
        val locations = shadowOf(Host.app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // With the network provider off, the simulated GPS fix is the location the manager holds.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        // The host's last fix, which the screen takes when no live one comes in its 300 ms.
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = home.latitude; longitude = home.longitude
            // Giving the fix the current wall and elapsed times makes it read as just taken.
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
    }

    private fun open(intent: Intent) {
        // setup() takes the activity through create, start and resume and makes it visible.
        screen = Robolectric.buildActivity(RouteMapsActivity::class.java, intent).setup().get()
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.map_in_area) as SupportMapFragment
        // The view must have a width because tap() measures from its centre, and the location must
        // be in before the start marker can be checked.
        Host.runUntil { screen.googleMap != null && fragment.requireView().width > 0 && screen.currentLocation != null }
        mapView = fragment.requireView()
    }

    private fun openFromTheDashboard(): Intent {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the latest dialog, which the dashboard has opened by then, is closed, so the
        // icon click reaches the dashboard.
        Host.runUntil { !ShadowDialog.getLatestDialog().isShowing }
        main.findViewById<View>(R.id.area_calculator_icon).performClick()
        // The Intent the dashboard really started is checked for its target, then used to open the
        // screen and returned, so callers can read its extras.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(RouteMapsActivity::class.java.name, intent.component!!.className)
        open(intent)
        return intent
    }

    /** The line option, built as the dashboard builds its polygon option. */
    private fun openTheLineOption() = open(
        DrawingOptionBuilder()
            .withLocation(35.744502, 51.368966)
            .withMapZoom(15f)
            .withFillColor(Color.argb(60, 0, 0, 255))
            .withStrokeColor(Color.argb(100, 255, 0, 0))
            .withStrokeWidth(3)
            .withRequestGPSEnabling(false)
            .withDrawingType(DrawingOption.DrawingType.POLYLINE)
            .build(Host.app)
    )

    /**
     * Advances the main looper clock by 100 ms and runs what falls due, so work posted by a tap or
     * click runs before the next assertion.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()

    /**
     * Clicks [id]. Where the ads layer has no ad to show, it shows the premium offer, whose close
     * button (shown after 2 s) goes on with the action; otherwise the action runs at once.
     */
    private fun click(id: Int) {
        // Taking the latest dialog first keeps an older dialog from being mistaken for the offer.
        val before = ShadowDialog.getLatestDialog()
        screen.findViewById<View>(id).performClick()
        settle()
        val offer = ShadowDialog.getLatestDialog()
        // The offer is recognised as a new, showing dialog with a close button.
        if (offer != null && offer != before && offer.isShowing && offer.findViewById<View>(R.id.close) != null) {
            // Idling for 2 s lets the delayed close button appear; the assertion checks that it
            // has.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertEquals(View.VISIBLE, offer.findViewById<View>(R.id.close).visibility)
            offer.findViewById<View>(R.id.close).performClick()
            assertFalse(offer.isShowing)
            settle()
        }
    }

    /** The one map-type button drawn with the stroke that marks the chosen type. */
    private fun chosenMapType() = listOf(R.id.default_in_area, R.id.satellite_in_area, R.id.terrain_in_area).single {
        // createdFromResId tells which drawable a background was inflated from; single() fails
        // unless exactly one button carries the stroke.
        shadowOf(screen.findViewById<View>(it).background).createdFromResId == R.drawable.bg_with_stroke
    }

    private fun tap(x: Float, y: Float) {
        // Both events use the same down and event time and the same point. On a 400 × 800 view,
        // for example, tap(-100f, 60f) lands at (100, 460).
        val now = SystemClock.uptimeMillis()
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, mapView.width / 2f + x, mapView.height / 2f + y, 0))
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, mapView.width / 2f + x, mapView.height / 2f + y, 0))
        // Settling after each tap lets its marker and redraw land before the next tap.
        settle()
    }

    /** Three taps around the centre of the map; returns the points they put down. */
    private fun threeTaps(): List<LatLng> {
        // The three offsets do not lie on one line, so the points make a real triangle and not a
        // degenerate one.
        tap(-100f, 60f)
        tap(90f, 80f)
        tap(10f, -110f)
        // Positions come from the screen's markers and must equal screen.points in the same order,
        // which is the list the totals are worked from.
        val points = screen.markers.map { it.position }
        assertEquals(3, points.size)
        assertEquals(points, screen.points)
        return points
    }

    private fun shown(text: String, unit: String): Double {
        // Checking the suffix first makes a wrong unit fail with a message before parsing; "12.50
        // m^2" with " m^2" gives 12.5.
        assertTrue("$text ends in $unit", text.endsWith(unit))
        return text.removeSuffix(unit).toDouble()
    }

    // Worked out here apart from the program: unit vectors, central angles by atan2 of the cross
    // and dot products, and the triangle's spherical excess by L'Huilier's theorem.
    private val radius = 6371009.0

    /**
     * Maps latitude and longitude to a point on the unit sphere: (0, 0) gives (1, 0, 0) and
     * latitude 90 gives (0, 0, 1).
     */
    private fun unit(p: LatLng): DoubleArray {
        val lat = Math.toRadians(p.latitude)
        val lng = Math.toRadians(p.longitude)
        return doubleArrayOf(cos(lat) * cos(lng), cos(lat) * sin(lng), sin(lat))
    }

    /**
     * atan2 of the cross product's length and the dot product gives the central angle from 0 to π,
     * and it stays accurate for the small angles between nearby taps. For (0, 0) and (0, 90) the
     * cross length is 1 and the dot product is 0, which gives π/2.
     */
    private fun angle(p: LatLng, q: LatLng): Double {
        val (a, b) = unit(p) to unit(q)
        val cross = doubleArrayOf(a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0])
        return atan2(sqrt(cross.sumOf { it * it }), a[0] * b[0] + a[1] * b[1] + a[2] * b[2])
    }

    /**
     * Each side is the angle opposite a vertex. Example: (0,0), (0,90) and (90,0) have all sides
     * π/2, so s = 3π/4, the product under the root is tan(3π/8)·tan(π/8)³ ≈ 0.1716, its root is ≈
     * 0.4142 = tan(π/8), and the excess is 4·π/8 = π/2, an eighth of the sphere.
     */
    private fun triangleArea(p: LatLng, q: LatLng, r: LatLng): Double {
        val (a, b, c) = Triple(angle(q, r), angle(p, r), angle(p, q))
        val s = (a + b + c) / 2
        val excess = 4 * atan(sqrt(tan(s / 2) * tan((s - a) / 2) * tan((s - b) / 2) * tan((s - c) / 2)))
        return excess * radius * radius
    }

    /**
     * Sums the arcs between neighbours only; a closed outline needs the first point appended, as
     * the polygon test does.
     */
    private fun pathLength(points: List<LatLng>) = points.zipWithNext { p, q -> angle(p, q) * radius }.sum()

    @Test
    fun threeTapsGiveTheTrianglesAreaAndTheControlsSearchShareAndLeave() {
        val intent = openFromTheDashboard()
        // The map_option the dashboard sent asks for a polygon, and the map starts as hybrid.
        val option = intent.getParcelableExtra<MapOption>("map_option")!!
        assertEquals(MapOption.AreaShape.POLYGON, option.shape)
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.mapType)
        // The fix puts the current-location marker down and centres the map on it, at the option's zoom.
        assertEquals(home, screen.startMarker.position)
        assertEquals(listOf(screen.startMarker), map.markers)
        assertEquals(home, map.cameraPosition.target)
        assertEquals(15f, map.cameraPosition.zoom)
        // Before any tap the area reads zero with two decimals.
        assertEquals("0.00 m^2", area)

        val points = threeTaps()
        // Four markers: the start marker plus one for each tap.
        assertEquals(4, map.markers.size)
        // Each tap marker's tag is its own position.
        assertTrue(screen.markers.all { it.tag == it.position })
        assertEquals(points, map.polygons.single().points)
        assertTrue(map.polylines.isEmpty())
        // The totals: the triangle's area and its perimeter.
        assertEquals(triangleArea(points[0], points[1], points[2]), shown(area, " m^2"), 0.006)
        assertEquals(pathLength(points + points[0]), shown(distance, " m"), 0.006)
        // Requiring more than 1000 m² keeps the match from passing on two near-zero values.
        assertTrue(shown(area, " m^2") > 1000)

        click(R.id.share_in_area)
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Total Area Calculated", shared.getStringExtra(Intent.EXTRA_SUBJECT))
        // The shared text starts with the same strings the two labels show.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Stats : \n$area\n$distance\n"))

        click(R.id.zoom_in_area)
        // Each zoom click is one step: 15 goes to 16, and then two zoom-outs give 14.
        assertEquals(16f, map.cameraPosition.zoom)
        click(R.id.zoom_out_area)
        click(R.id.zoom_out_area)
        assertEquals(14f, map.cameraPosition.zoom)
        click(R.id.default_in_area)
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType)
        assertEquals(R.id.default_in_area, chosenMapType())
        click(R.id.terrain_in_area)
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.mapType)
        assertEquals(R.id.terrain_in_area, chosenMapType())
        click(R.id.satellite_in_area)
        // The satellite button gives the hybrid type, the same type the screen starts with.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.mapType)
        assertEquals(R.id.satellite_in_area, chosenMapType())

        // Place search: the picked place gets a marker and the map goes there.
        click(R.id.search_layout_in_area)
        val search = shadowOf(screen).nextStartedActivityForResult
        assertEquals(RoutePlacesActivity::class.java.name, search.intent.component!!.className)
        val colosseum = LatLng(41.8902, 12.4922)
        // Latitude and longitude are sent as strings.
        shadowOf(screen).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("placeName", "Colosseum")
            .putExtra("latitude", "41.8902").putExtra("longitude", "12.4922"))
        assertEquals("Colosseum", text(R.id.search_location_in_area))
        assertEquals(colosseum, map.markers.last().position)
        assertEquals(colosseum, map.cameraPosition.target)
        // A picked place is shown at zoom 18.
        assertEquals(18f, map.cameraPosition.zoom)

        // Voice search: the guess picked is looked up and gets a marker; the map goes there.
        click(R.id.mic_in_area)
        val recognizer = shadowOf(screen).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.intent.action)
        val eiffel = LatLng(48.8584, 2.2945)
        // The geocoder shadow's answers are set before the result comes in, so looking up the
        // picked guess finds this address, whose first line becomes the search text.
        Shadow.extract<HostGeocoder>(screen.geocoder).answers =
            listOf(Address(Locale.US).apply { setAddressLine(0, "Champ de Mars, Paris"); latitude = eiffel.latitude; longitude = eiffel.longitude })
        shadowOf(screen).receiveResult(recognizer.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("eiffel power", "eiffel tower")))
        // Item 1 picks the second guess, "eiffel tower".
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(1)
        assertEquals("Champ de Mars, Paris", text(R.id.search_location_in_area))
        assertEquals(eiffel, map.markers.last().position)
        // Six markers: the start marker, three taps, and one for each search.
        assertEquals(6, map.markers.size)
        assertEquals(eiffel, map.cameraPosition.target)
        // Neither search marker is part of the measurement.
        assertEquals(points, screen.points)

        click(R.id.reposition_in_area)
        // Reposition goes back to the home fix and keeps zoom 18.
        assertEquals(home, map.cameraPosition.target)
        assertEquals(18f, map.cameraPosition.zoom)

        click(R.id.screenshot_in_area)
        assertEquals("Screenshot saved...", ShadowToast.getTextOfLatestToast())
        // The screenshot is saved as exactly one insert into the external images collection.
        val saved = shadowOf(screen.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)

        // Back leaves through the ads layer, which counts the visit.
        val visits = AdsManager.showCounter
        click(R.id.back_from_area_calc)
        assertTrue(screen.isFinishing)
        assertEquals(visits + 1, AdsManager.showCounter)
    }

    @Test
    fun resetClearsTheShapesTotalsAndMarkersAndPutsTheCurrentLocationBack() {
        openFromTheDashboard()
        threeTaps()
        click(R.id.reset_in_area)
        // Reset empties both the tap points and their markers.
        assertTrue(screen.points.isEmpty() && screen.markers.isEmpty())
        assertTrue(map.polygons.isEmpty())
        assertEquals("0.00 m^2", area)
        assertEquals("0.00 m", distance)
        // Only the start marker remains, back at the home fix.
        assertEquals(home, map.markers.single().position)

        // Sharing with nothing measured only says so.
        click(R.id.share_in_area)
        assertEquals("Please select area first to share", ShadowToast.getTextOfLatestToast())
        // No chooser is started when nothing is measured.
        assertEquals(null, shadowOf(screen).nextStartedActivity)
        // New taps start a new shape.
        tap(-100f, 60f)
        assertEquals(1, screen.points.size)
        // The first new tap starts a fresh polygon holding one point.
        assertEquals(1, map.polygons.single().points.size)
    }

    @Test
    fun theLineOptionDrawsALineAndGivesItsLength() {
        openTheLineOption()
        val points = threeTaps()
        // The line option draws a polyline through the taps and no polygon.
        assertEquals(points, map.polylines.single().points)
        assertTrue(map.polygons.isEmpty())
        // A line's length has no closing segment, and its area stays zero.
        assertEquals(pathLength(points), shown(distance, " m"), 0.006)
        assertEquals("0.00 m^2", area)
    }

    @Test
    fun aVoiceSearchWithNoMatchLeavesTheMapWhereItIs() {
        openTheLineOption()
        // Empty answers make every lookup in this test find nothing.
        Shadow.extract<HostGeocoder>(screen.geocoder).answers = emptyList()
        // Target and zoom are kept as a pair so both can be compared after the search.
        val camera = map.cameraPosition.run { target to zoom }
        click(R.id.mic_in_area)
        val recognizer = shadowOf(screen).nextStartedActivityForResult.intent
        shadowOf(screen).receiveResult(recognizer, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("nowhere at all")))
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(0)
        settle()
        // With no match, the spoken guess itself is shown as the search text.
        assertEquals("nowhere at all", text(R.id.search_location_in_area))
        assertEquals(camera, map.cameraPosition.run { target to zoom })
        // No search marker is added; the start marker stays the map's only marker.
        assertEquals(listOf(screen.startMarker), map.markers)

        // An empty answer from the recognizer asks to try again.
        click(R.id.mic_in_area)
        // The first recognizer Intent is reused; an empty result list brings the retry message.
        shadowOf(screen).receiveResult(recognizer, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf()))
        assertEquals("Please try again later", ShadowToast.getTextOfLatestToast())
    }
}
