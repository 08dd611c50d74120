/*
 * Exercises the dashboard after reaching it the way a user does: the test waits for the splash
 * screen's agreement section, clicks Continue, and builds MainActivity from the intent the splash
 * started. The tests then click icons and menu entries and check the intents Robolectric recorded,
 * the dialogs shown, the drawer's state changes and stored preferences. nextStartedActivity
 * removes each recorded intent as it is read, so a test sees only the starts made since its last
 * read.
 */
package com.android.gpsnavigation

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.android.gpsnavigation.activities.Area.RouteMapsActivity
import com.android.gpsnavigation.activities.Live_Earth_Map
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.activities.MyRouteFinderActivity
import com.android.gpsnavigation.activities.RouteCompassActivity
import com.android.gpsnavigation.activities.RouteNavigationStartActivity
import com.android.gpsnavigation.activities.RouteParkingManagerActivity
import com.android.gpsnavigation.activities.RouteSavedAddressActivity
import com.android.gpsnavigation.activities.RouteShareAddressActivity
import com.android.gpsnavigation.activities.RouteSpeedometerActivity
import com.android.gpsnavigation.activities.Route_Explore_Nearby
import com.android.gpsnavigation.activities.SplashActivity
import com.preference.PowerPreference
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The dashboard, reached from the splash screen with the permissions granted. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    /**
     * The controller is kept so the tests can pause and resume the dashboard between screens.
     */
    private lateinit var dashboard: ActivityController<MainActivity>
    /**
     * A getter over the controller, returning the same activity each time.
     */
    private val main get() = dashboard.get()

    @Before
    fun startFromTheSplash() {
        Host.start()
        Host.grantAll()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Continue is clicked only once the agreement section shows, after waiting up to
        // Host.runUntil's default 30 s of app time.
        Host.runUntil { splash.findViewById<View>(R.id.agreement_section).visibility == View.VISIBLE }
        splash.findViewById<Button>(R.id.continueButton).performClick()
        // The splash's start of the dashboard is read from the application's shadow and replayed,
        // so the dashboard gets the same intent.
        dashboard = Robolectric.buildActivity(MainActivity::class.java, shadowOf(Host.app).nextStartedActivity).setup()
        Host.runUntil { !ShadowDialog.getLatestDialog().isShowing }
    }

    private fun click(id: Int) = main.findViewById<View>(id).performClick()

    /**
     * Returns and removes the oldest start the dashboard recorded, or null.
     */
    private fun started(): Intent? = shadowOf(main).nextStartedActivity

    @Test
    fun everyIconOpensItsScreen() {
        // location_icon and share_address_view lead to the same screen.
        val screens = mapOf(
            R.id.live_earth_icon to Live_Earth_Map::class.java,
            R.id.navigation_icon to RouteNavigationStartActivity::class.java,
            R.id.route_finder_icon to MyRouteFinderActivity::class.java,
            R.id.location_icon to RouteShareAddressActivity::class.java,
            R.id.travel_guide_icon to Route_Explore_Nearby::class.java,
            R.id.parking_manager_icon to RouteParkingManagerActivity::class.java,
            R.id.saved_locations_icon to RouteSavedAddressActivity::class.java,
            R.id.compass_icon to RouteCompassActivity::class.java,
            R.id.area_calculator_icon to RouteMapsActivity::class.java,
            R.id.speedometer_icon to RouteSpeedometerActivity::class.java,
            R.id.share_address_view to RouteShareAddressActivity::class.java
        )
        for ((icon, screen) in screens) {
            click(icon)
            val intent = started()!!
            assertEquals(screen.name, intent.component!!.className)
            // Each target screen is built from its intent to check that it starts without
            // throwing; it is not destroyed afterwards.
            Robolectric.buildActivity(screen, intent).setup()
            // Pause and resume put the dashboard through a return from the screen before the next
            // icon is clicked.
            dashboard.pause().resume()
        }
        click(R.id.share_app_icon)
        // Sharing the app sends text that ends with the app's store link.
        assertTrue(started()!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.android.gpsnavigation"))
        click(R.id.more_app_view)
        assertEquals(main.getString(R.string.more_app_link), started()!!.dataString)
    }

    @Test
    fun theScreensTheFeaturesOpenOpenToo() {
        // Feature screens are built directly, each with the buttons whose follow-up screens are
        // checked.
        val followUps = mapOf(
            RouteParkingManagerActivity::class.java to listOf(R.id.park_here, R.id.pin_parking, R.id.saved_parking),
            MyRouteFinderActivity::class.java to listOf(R.id.src_tv, R.id.dest_tv),
            RouteNavigationStartActivity::class.java to listOf(R.id.search_location_in_nav)
        )
        for ((feature, buttons) in followUps) {
            val screen = Robolectric.buildActivity(feature).setup()
            for (button in buttons) {
                screen.get().findViewById<View>(button).performClick()
                // The start may be recorded on the application's shadow or on the feature's, so
                // the wait accepts either, for up to 5 s.
                Host.runUntil(5) { shadowOf(Host.app).peekNextStartedActivity() != null || shadowOf(screen.get()).peekNextStartedActivity() != null }
                // The feature's own record is preferred, with the application's as the fallback.
                val intent = shadowOf(screen.get()).nextStartedActivity ?: shadowOf(Host.app).nextStartedActivity
                // Loads the class named by the intent and builds it from that intent; the new
                // screen must not finish itself during setup.
                val next = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup()
                assertFalse(next.get().isFinishing)
                // Puts the feature through a return from its follow-up screen before the next
                // button is clicked.
                screen.pause().resume()
            }
        }
    }

    @Test
    fun theMenuOpensTheDrawerAndItsPrivacyItemShowsThePolicy() {
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        val states = mutableListOf<Int>()
        drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(newState: Int) {
                states += newState
            }
        })
        click(R.id.menu)
        // Exactly one state change, settling, is recorded: the drawer starts to slide, and no
        // later state shows up before this check.
        assertEquals(listOf(DrawerLayout.STATE_SETTLING), states)
        click(R.id.privacy_policy_view)
        val privacy = ShadowDialog.getLatestDialog()
        assertTrue(privacy.isShowing)
        privacy.findViewById<View>(R.id.back_privacy).performClick()
        assertFalse(privacy.isShowing)
    }

    @Test
    fun aRatingAboveFourOpensTheStoreAndALowerOneThanks() {
        click(R.id.rate_us_icon)
        // Setting the rating is enough to act, with no button press: 3 gives thanks and starts
        // nothing.
        ShadowDialog.getLatestDialog().findViewById<RatingBar>(R.id.rate_view).rating = 3f
        assertEquals("Thank you for you feedback.", ShadowToast.getTextOfLatestToast())
        assertNull(started())
        click(R.id.rate_us_icon)
        ShadowDialog.getLatestDialog().findViewById<RatingBar>(R.id.rate_view).rating = 5f
        // A rating of 5 opens the store's market link.
        assertEquals("market://details?id=com.android.gpsnavigation", started()!!.dataString)
    }

    @Test
    fun removingAdsAsksBillingWhichAnswersUnpaid() {
        click(R.id.remove_ads_view)
        // The Remove ads entry sits on the toolbar menu that shows after the click.
        assertTrue(main.supportActionBar!!.isShowing)
        val menu = main.findViewById<Toolbar>(R.id.action_bar).menu
        assertEquals("Remove ads", menu.findItem(R.id.no_ads).title)
        menu.performIdentifierAction(R.id.no_ads, 0)
        // Runs what is queued on the main looper before the preference is read.
        shadowOf(Looper.getMainLooper()).idle()
        // adStatus stays false, so nothing marks the ads as removed, and the dashboard stays open.
        assertFalse(PowerPreference.getDefaultFile().getBoolean(main.getString(R.string.adStatus), false))
        assertFalse(main.isFinishing)
    }

    @Test
    fun backOffersTheExitDialog() {
        main.onBackPressed()
        // The dialog is read from MainActivity's static exitDialog field, and the test waits for
        // it because it need not show at once.
        Host.runUntil { MainActivity.exitDialog!!.isShowing }
        val exit: Dialog = MainActivity.exitDialog!!
        // No dismisses the dialog and leaves the dashboard open.
        exit.findViewById<Button>(R.id.no_option).performClick()
        assertFalse(exit.isShowing)
        assertFalse(main.isFinishing)

        main.onBackPressed()
        // The second back press shows the same dialog object again.
        Host.runUntil { exit.isShowing }
        // Yes finishes the dashboard.
        exit.findViewById<Button>(R.id.yes_option).performClick()
        assertTrue(main.isFinishing)
    }
}
