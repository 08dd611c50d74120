/*
 * Robolectric tests of the splash screen's route to the dashboard or to the permission screen, its
 * privacy dialog, and the permission request made through TedPermission. Every test starts Host,
 * and tests that need permissions grant them with Host.grantAll. Online, the agreement section is
 * hidden while loading shows and appears later, whereas offline it is visible as soon as the
 * splash is set up. askForPermissions() builds the TedPermission activity from the intent the
 * permission screen started, checks that it asks for exactly Host.PERMISSIONS, and answers with
 * all granted or all denied.
 */
package com.android.gpsnavigation

import android.app.AlertDialog
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.activities.RoutePermissionActivity
import com.android.gpsnavigation.activities.SplashActivity
import com.gun0912.tedpermission.TedPermissionActivity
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

/** The splash screen, its agreement section, and the permission screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun host() = Host.start()

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
     */
    private fun agreementShown(splash: SplashActivity) =
        splash.findViewById<View>(R.id.agreement_section).visibility == View.VISIBLE

    @Test
    fun onlineTheAgreementFollowsTheConfigFetchAndContinueOpensTheDashboard() {
        Host.grantAll()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Straight after setup the loading layout shows and the agreement is still hidden.
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.loading_layout).visibility)
        assertFalse(agreementShown(splash))

        Host.runUntil { agreementShown(splash) }

        splash.findViewById<Button>(R.id.continueButton).performClick()
        // With permissions granted beforehand, Continue goes straight to the dashboard.
        assertEquals(MainActivity::class.java.name, shadowOf(Host.app).nextStartedActivity.component!!.className)
    }

    @Test
    fun offlineTheAgreementShowsAtOnceAndWithoutPermissionsContinueAsksForThem() {
        val cm = Host.app.getSystemService(ConnectivityManager::class.java)
        // A null active network makes the shadow ConnectivityManager report no connection.
        shadowOf(cm).setActiveNetworkInfo(null)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(agreementShown(splash))

        splash.findViewById<Button>(R.id.continueButton).performClick()
        // This test grants nothing, so Continue opens the permission screen instead of the
        // dashboard.
        assertEquals(RoutePermissionActivity::class.java.name, shadowOf(Host.app).nextStartedActivity.component!!.className)
    }

    @Test
    fun thePrivacyDialogOpensAndCloses() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.findViewById<TextView>(R.id.privacy_policy).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog's back button dismisses it.
        dialog.findViewById<ImageButton>(R.id.back_privacy).performClick()
        assertFalse(dialog.isShowing)
    }

    private fun askForPermissions(grant: Boolean): RoutePermissionActivity {
        val screen = Robolectric.buildActivity(RoutePermissionActivity::class.java).setup().get()
        screen.findViewById<Button>(R.id.grant_permissions).performClick()
        val request = shadowOf(Host.app).nextStartedActivity
        assertEquals(TedPermissionActivity::class.java.name, request.component!!.className)
        // The permission activity is built from the exact intent the screen started, so it
        // receives the same extras.
        val asker = Robolectric.buildActivity(TedPermissionActivity::class.java, request).setup().get()
        val asked = shadowOf(asker).lastRequestedPermission
        // Compared as sets, so order and duplicates do not matter.
        assertEquals(Host.PERMISSIONS.toSet(), asked.requestedPermissions.toSet())
        // Granting first makes the shadow's permission state agree with the granted result passed
        // below.
        if (grant) Host.grantAll()
        // The result codes are 0 for PERMISSION_GRANTED and -1 for PERMISSION_DENIED, one for each
        // requested permission.
        asker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { if (grant) 0 else -1 })
        // Runs the work posted from the result, so the permission screen has reacted before the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun grantedPermissionsOpenTheDashboard() {
        val screen = askForPermissions(grant = true)
        assertEquals(MainActivity::class.java.name, shadowOf(Host.app).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun refusedPermissionsSayWhyAndCloseTheApp() {
        val screen = askForPermissions(grant = false)
        val refusal = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirming the refusal dialog closes it, shows the toast and finishes the screen.
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.runUntil(3) { !refusal.isShowing }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("These permissions are crucial"))
        assertTrue(screen.isFinishing)
        // generateSequence stops at the first null, so this drains every started intent to check
        // that none of them is the dashboard.
        val started = generateSequence { shadowOf(Host.app).nextStartedActivity }.toList()
        assertTrue(started.none { it.component?.className == MainActivity::class.java.name })
    }
}
