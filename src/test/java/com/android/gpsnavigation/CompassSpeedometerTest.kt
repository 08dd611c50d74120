/*
 * Drives the compass and speedometer screens under Robolectric, each reached by clicking its icon
 * on a MainActivity built with GPS on and the network provider off. Location fixes go in through
 * the shadow LocationManager, each after two seconds of looper time, so the speeds, the running
 * average, the distance and the timer can be checked against exact figures. The test drives the
 * geocoder's and SoundPool's shadows by hand to supply addresses and to finish loading the siren.
 * Host.start and Host.grantAll have to run before any activity is built, and the @Before method
 * calls them for each test.
 */
package com.android.gpsnavigation

import android.app.Dialog
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.activities.RouteCompassActivity
import com.android.gpsnavigation.activities.RouteSpeedometerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.util.Locale

/** The compass screen and the speedometer, opened from the dashboard's icons. */
@RunWith(RobolectricTestRunner::class)
class CompassSpeedometerTest {
    /**
     * Set by dashboard before each test; open clicks its icons.
     */
    private lateinit var main: MainActivity
    /**
     * Set by each speedometer test before text, click and icon read it.
     */
    private lateinit var speedo: RouteSpeedometerActivity
    /**
     * A getter, so each use fetches the shadow of the application's LocationManager again; both
     * the provider settings made in dashboard and the fixes sent by fix go through it.
     */
    private val locations get() = shadowOf(Host.app.getSystemService(LocationManager::class.java))

    @Before
    fun dashboard() {
        Host.start()
        Host.grantAll()
        locations.setProviderEnabled(GPS_PROVIDER, true)
        locations.setProviderEnabled(NETWORK_PROVIDER, false)
        // Built directly rather than through the splash screen. The wait after it lets the dialog
        // the dashboard shows at start close before any icon is clicked, and it fails after
        // Host.runUntil's default 30 s of app time.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Host.runUntil { !ShadowDialog.getLatestDialog().isShowing }
    }

    /**
     * Clicks a dashboard icon, checks that the started intent names screen, then builds that
     * screen from the same intent so its extras reach it. The screen is returned only after the
     * visibility call, with a settle on each side.
     */
    private fun <T> open(icon: Int, screen: Class<T>): T where T : android.app.Activity {
        main.findViewById<View>(icon).performClick()
        // nextStartedActivity removes the intent it returns, so a second read would give the next
        // start or null.
        val intent = shadowOf(main).nextStartedActivity
        // The non-null assertion fails if the icon started an intent with no component.
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get().also {
            settle()
            // The window manager tells the screen its window is shown (Robolectric leaves app windows
            // hidden), so views that run only while seen, as the timer, run.
            ReflectionHelpers.callInstanceMethod<Unit>(it.window.decorView.viewRootImpl, "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
            settle()
        }
    }

    /**
     * Advances the paused main looper's clock by whole seconds and runs everything that falls due
     * on the way; the screen's timer and the spacing of fixes both rest on it.
     */
    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Lets the main looper run a moment: with frames paused, posts wait behind the next frame. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** A fix from the host at [lat], [lng], moving at [metresPerSecond], two seconds after the last. */
    private fun fix(lat: Double, lng: Double = 13.0, metresPerSecond: Float = 10f): Location {
        // Advancing first puts two seconds between this fix and the one before it, or between play
        // and the first fix, which is what the timer figures count: three fixes after play read
        // 00:06.
        pass(2)
        val location = Location(GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            speed = metresPerSecond
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        // The screen receives it as a GPS fix; settle then lets its handlers run before the caller
        // reads the views.
        locations.simulateLocation(location)
        settle()
        return location
    }

    /**
     * Reads a speedometer view's text, so speedo must be set first.
     */
    private fun text(id: Int) = speedo.findViewById<TextView>(id).text.toString()

    private fun click(id: Int) {
        speedo.findViewById<View>(id).performClick()
        settle()
    }

    /**
     * The resource id that the play/pause button's drawable was created from, so ic_play and
     * ic_pause can be told apart.
     */
    private fun icon() = shadowOf(speedo.findViewById<ImageButton>(R.id.play_pause).drawable).createdFromResId

    /**
     * Formats metres the way the distance view shows them: kilometres to one decimal in the US
     * locale, with a trailing ".0" removed, so 1112 m gives "1.1 Km" and 0 m gives "0 Km".
     */
    private fun km(metres: Float) = String.format(Locale.US, "%.1f", metres / 1000).removeSuffix(".0") + " Km"

    @Test
    fun theCompassShowsTheAddressOfTheFirstFixAndBackLeaves() {
        // The compass has to exist before its geocoder's shadow is set, because each screen has a
        // geocoder of its own.
        val compass = open(R.id.compass_icon, RouteCompassActivity::class.java)
        // Ads report no fill: the banner slot hides itself.
        assertEquals(View.GONE, compass.findViewById<View>(R.id.native_banner_ad).visibility)
        val address = compass.findViewById<TextView>(R.id.address_in_compass)
        assertEquals("Finding your address...", address.text.toString())
        // Only the first address line is expected in the view; the second line is not shown.
        shadowOf(compass.geocoder).setFromLocation(listOf(Address(Locale.US).apply {
            setAddressLine(0, "Unter den Linden 77, Berlin")
            setAddressLine(1, "Germany")
        }))
        locations.simulateLocation(Location(GPS_PROVIDER).apply { latitude = 52.5163; longitude = 13.3777 })
        // Polls for up to 5 s of app time, letting the main looper and worker threads run, rather
        // than checking once.
        Host.runUntil(5) { address.text.toString() == "Unter den Linden 77, Berlin" }
        compass.findViewById<View>(R.id.back_from_compass).performClick()
        assertTrue(compass.isFinishing)

        // A place the geocoder cannot name leaves the text and says so.
        val again = open(R.id.compass_icon, RouteCompassActivity::class.java)
        shadowOf(again.geocoder).setFromLocation(emptyList())
        locations.simulateLocation(Location(GPS_PROVIDER).apply { latitude = 0.0; longitude = 0.0 })
        Host.runUntil(5) { ShadowToast.getTextOfLatestToast() == "No Address Found for selected place." }
        assertEquals("Finding your address...", again.findViewById<TextView>(R.id.address_in_compass).text.toString())
        again.onBackPressed()
        assertTrue(again.isFinishing)

        // Nor can an address with no lines.
        ShadowToast.reset()
        val third = open(R.id.compass_icon, RouteCompassActivity::class.java)
        // An Address with no lines set at all.
        shadowOf(third.geocoder).setFromLocation(listOf(Address(Locale.US)))
        locations.simulateLocation(Location(GPS_PROVIDER).apply { latitude = 1.0; longitude = 1.0 })
        Host.runUntil(5) { ShadowToast.getTextOfLatestToast() == "No Address Found for selected place." }
        assertEquals("Finding your address...", third.findViewById<TextView>(R.id.address_in_compass).text.toString())
    }

    @Test
    fun whileRunningEachFixUpdatesSpeedTopSpeedAverageDistanceAndTime() {
        // The speedometer opens stopped, with the play icon and the default limit of 80.
        speedo = open(R.id.speedometer_icon, RouteSpeedometerActivity::class.java)
        assertEquals("Set Speed limit: 80", text(R.id.speed_limit_layout))
        assertEquals(R.drawable.ic_play, icon())
        click(R.id.play_pause)
        assertEquals(R.drawable.ic_pause, icon())
        val first = fix(52.00, metresPerSecond = 10f)
        // The toast shows the fix's raw speed in metres per second.
        assertEquals("Speed 10.0", ShadowToast.getTextOfLatestToast())
        // The speed is shown in km/h as a whole number: 10 m/s × 3.6 = 36.
        assertEquals("36", text(R.id.speedometer_speed))
        assertEquals("36 Km/h", text(R.id.top_speed))
        assertEquals("36 Km/h", text(R.id.avg_speed))
        // A single fix has nothing to measure from, so the distance is 0.
        assertEquals("0 Km", text(R.id.distance_in_speedo))
        val second = fix(52.01, metresPerSecond = 15f)
        assertEquals("54", text(R.id.speedometer_speed))
        assertEquals("54 Km/h", text(R.id.top_speed))
        // The average is taken over the counted fixes: (36 + 54) / 2 = 45. After the third fix it
        // is (36 + 54 + 18) / 3 = 36, while the top speed stays at 54.
        assertEquals("45 Km/h", text(R.id.avg_speed))
        // The distance is Location.distanceTo between the counted fixes, formatted by km.
        assertEquals(km(first.distanceTo(second)), text(R.id.distance_in_speedo))
        fix(52.02, metresPerSecond = 5f)
        assertEquals("18", text(R.id.speedometer_speed))
        assertEquals("54 Km/h", text(R.id.top_speed))
        assertEquals("36 Km/h", text(R.id.avg_speed))
        // The timer counts on its own while running: three fixes two seconds apart since play.
        assertEquals("00:06", text(R.id.duration_text))

        click(R.id.back_from_speedo)
        assertTrue(speedo.isFinishing)
    }

    @Test
    fun pauseStopsTheCountAndTheTimerAndPlayRestartsThem() {
        speedo = open(R.id.speedometer_icon, RouteSpeedometerActivity::class.java)
        click(R.id.play_pause)
        // Play, then one fix at 36 km/h two seconds in, then pause at 00:02.
        val before = fix(52.00, metresPerSecond = 10f)
        click(R.id.play_pause)
        assertEquals(R.drawable.ic_play, icon())
        val frozen = text(R.id.duration_text)
        assertEquals("00:02", frozen)
        // While paused, a fix at 30 m/s (108 km/h) changes none of the figures, and the timer
        // stays frozen although two more seconds pass.
        fix(53.00, metresPerSecond = 30f)
        assertEquals("36", text(R.id.speedometer_speed))
        assertEquals("36 Km/h", text(R.id.avg_speed))
        assertEquals("0 Km", text(R.id.distance_in_speedo))
        assertEquals(frozen, text(R.id.duration_text))

        click(R.id.play_pause)
        // The first fix after play measures from the last fix counted before the pause.
        val after = fix(52.05, metresPerSecond = 20f)
        assertEquals("72", text(R.id.speedometer_speed))
        // The average covers the two counted fixes: (36 + 72) / 2 = 54; the 108 km/h fix sent
        // while paused is left out.
        assertEquals("54 Km/h", text(R.id.avg_speed))
        assertEquals(km(before.distanceTo(after)), text(R.id.distance_in_speedo))
        // The timer runs from the same start, so the paused time is counted too.
        assertEquals("00:06", text(R.id.duration_text))
        speedo.onBackPressed()
        assertTrue(speedo.isFinishing)
    }

    @Test
    fun resetClearsTheFiguresAndStopsTheTimer() {
        speedo = open(R.id.speedometer_icon, RouteSpeedometerActivity::class.java)
        click(R.id.play_pause)
        fix(52.00, metresPerSecond = 20f)
        fix(52.01, metresPerSecond = 10f)
        // Reset comes after two counted fixes. The figures go to the placeholder "0.0" rather than
        // the "0 Km" style, and the button shows play again.
        click(R.id.reset_in_speedo)
        assertEquals(R.drawable.ic_play, icon())
        assertEquals("0.0", text(R.id.distance_in_speedo))
        assertEquals("0.0", text(R.id.avg_speed))
        assertEquals("0.0", text(R.id.top_speed))
        assertEquals("00:00", text(R.id.duration_text))
        // Five seconds pass with the timer stopped, and it stays at 00:00.
        pass(5)
        assertEquals("00:00", text(R.id.duration_text))
        // This fix comes after the reset but before play, so it is not counted and the average
        // keeps its placeholder.
        fix(52.02, metresPerSecond = 5f)
        assertEquals("0.0", text(R.id.avg_speed))

        click(R.id.play_pause)
        fix(52.03, metresPerSecond = 5f)
        // The count starts over, with no distance back to the fix before the reset, and so does the
        // top speed. The timer counts from the reset, the stopped time too.
        assertEquals("0 Km", text(R.id.distance_in_speedo))
        assertEquals("18 Km/h", text(R.id.avg_speed))
        assertEquals("18 Km/h", text(R.id.top_speed))
        // 5 s of waiting, plus 2 s before the uncounted fix, plus 2 s before this one, makes 9 s
        // since the reset.
        assertEquals("00:09", text(R.id.duration_text))
        fix(52.04, metresPerSecond = 25f)
        // 25 m/s × 3.6 = 90, which replaces the top speed of 18.
        assertEquals("90 Km/h", text(R.id.top_speed))
    }

    /**
     * Opens the speed-limit dialog by clicking the limit label, then checks it is showing;
     * ShadowDialog gives the most recent dialog.
     */
    private fun limitDialog(): Dialog {
        click(R.id.speed_limit_layout)
        return ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
    }

    @Test
    fun theLimitDialogSavesANumberRefusesEmptyOrNonNumericEntriesAndTheLimitOutlivesTheScreen() {
        speedo = open(R.id.speedometer_icon, RouteSpeedometerActivity::class.java)
        var dialog = limitDialog()
        val entry = dialog.findViewById<EditText>(R.id.change_speed_et)
        assertEquals("Current Speed Limit: 80", entry.hint.toString())
        // Change with an empty entry keeps the dialog open and swaps the hint for a warning.
        dialog.findViewById<Button>(R.id.change).performClick()
        assertTrue(dialog.isShowing)
        assertEquals("Speed Limit must be greater then 0", entry.hint.toString())
        // Typed letters do not get into the number field, so the entry stays empty and is refused.
        entry.text.append("fast")
        assertEquals("", entry.text.toString())
        dialog.findViewById<Button>(R.id.change).performClick()
        assertTrue(dialog.isShowing)
        // Cancel closes the dialog and leaves the limit at 80.
        dialog.findViewById<Button>(R.id.cancel).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("Set Speed limit: 80", text(R.id.speed_limit_layout))

        dialog = limitDialog()
        dialog.findViewById<EditText>(R.id.change_speed_et).text.append("120")
        dialog.findViewById<Button>(R.id.change).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("Set Speed limit: 120", text(R.id.speed_limit_layout))
        // The screen holds the limit as the typed string, not as a number.
        assertEquals("120", speedo.mSpeedLimit)

        click(R.id.back_from_speedo)
        // A fresh screen still shows 120, and so does the dialog's hint, so the limit is kept
        // beyond the activity.
        speedo = open(R.id.speedometer_icon, RouteSpeedometerActivity::class.java)
        assertEquals("Set Speed limit: 120", text(R.id.speed_limit_layout))
        assertEquals("Current Speed Limit: 120", limitDialog().findViewById<EditText>(R.id.change_speed_et).hint.toString())
    }

    @Test
    fun aSpeedAboveTheLimitPlaysTheSirenUntilTheSpeedComesBackDown() {
        speedo = open(R.id.speedometer_icon, RouteSpeedometerActivity::class.java)
        val dialog = limitDialog()
        // A limit of 36 km/h, so the fixes below can fall on both sides of it.
        dialog.findViewById<EditText>(R.id.change_speed_et).text.append("36")
        dialog.findViewById<Button>(R.id.change).performClick()
        click(R.id.play_pause)

        fix(52.00, metresPerSecond = 10.5f) // 37.8 km/h
        // The SoundPool is kept so later checks can tell whether the screen built a new one.
        val siren = speedo.soundPool
        // The host finishes loading the sound; the screen plays it, looping, at full volume.
        shadowOf(siren).notifyResourceLoaded(R.raw.siren, true)
        assertTrue(speedo.sirenStarted)
        val play = shadowOf(siren).getResourcePlaybacks(R.raw.siren).single()
        // A SoundPool loop value of -1 repeats without end.
        assertEquals(-1, play.loop)
        assertEquals(1f, play.leftVolume)
        // 43.2 km/h is still above the limit: the siren keeps running and is not played again, so
        // there is one playback and the pool is the same.
        fix(52.01, metresPerSecond = 12f)
        assertSame(siren, speedo.soundPool)
        assertEquals(1, shadowOf(siren).getResourcePlaybacks(R.raw.siren).size)

        fix(52.02, metresPerSecond = 10f) // 36 km/h: at the limit, not above it
        // A speed equal to the limit counts as not above it, so the siren stops.
        assertFalse(speedo.sirenStarted)
        assertTrue(speedo.sirenStopped)
        // Staying at the limit does not build a new pool.
        fix(52.03, metresPerSecond = 10f)
        assertSame(siren, speedo.soundPool)

        fix(52.04, metresPerSecond = 11f) // 39.6 km/h
        // Going above the limit again after a stop builds a new SoundPool, and that pool has to
        // finish loading before it plays.
        assertNotSame(siren, speedo.soundPool)
        shadowOf(speedo.soundPool).notifyResourceLoaded(R.raw.siren, true)
        assertTrue(shadowOf(speedo.soundPool).wasResourcePlayed(R.raw.siren))
    }

    @Test
    fun leavingTheScreenStopsTheSirenAndTheFixes() {
        // Built with its controller kept, unlike open, so the test can take the screen through
        // pause, stop and destroy; this test reads no timer, so it skips the visibility call.
        main.findViewById<View>(R.id.speedometer_icon).performClick()
        val screen = Robolectric.buildActivity(RouteSpeedometerActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        speedo = screen.get()
        val dialog = limitDialog()
        dialog.findViewById<EditText>(R.id.change_speed_et).text.append("36")
        dialog.findViewById<Button>(R.id.change).performClick()
        click(R.id.play_pause)
        fix(52.00, metresPerSecond = 10.5f)
        val siren = speedo.soundPool
        shadowOf(siren).notifyResourceLoaded(R.raw.siren, true)
        assertTrue(speedo.sirenStarted)

        // Leaving takes the lifecycle down to destroy, which has to stop the siren.
        screen.pause().stop().destroy()
        assertTrue(speedo.sirenStopped)
        // A fix above the limit after destroy must not lead to a new pool.
        fix(52.01, metresPerSecond = 12f)
        assertSame(siren, speedo.soundPool)
    }
}
