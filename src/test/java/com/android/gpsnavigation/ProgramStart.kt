package com.android.gpsnavigation

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.android.gpsnavigation.activities.SplashActivity
import com.android.gpsnavigation.activities.places.RoutePlacesActivity
import com.gun0912.tedpermission.TedPermissionActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import places.PlacesServer
import java.io.File

/**
 * The start command (README): runs the program from its launcher as a new user would, grants the
 * permissions when asked, opens every screen of the dashboard and a place search, and writes a PNG of
 * each screen it shows to target/screens/. The places stand-in server (stubs/places) answers the
 * search. Not part of the test suite (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProgramStart {
    private val dir = File("target/screens").apply { mkdirs() }
    private var count = 0

    private fun shoot(activity: Activity, name: String) {
        // A frame passes first (Robolectric's frame is 15 ms), so the screen is laid out as the user sees it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(dir, "%02d-%s.png".format(++count, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }

    private fun next() = shadowOf(Host.app).nextStartedActivity

    @Test
    fun run() {
        Host.start()
        System.setProperty("places.api.url", "http://127.0.0.1:${PlacesServer.start(0)}/")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shoot(splash, "splash")
        Host.runUntil { splash.findViewById<View>(R.id.agreement_section).visibility == View.VISIBLE }
        shoot(splash, "agreement")
        splash.findViewById<Button>(R.id.continueButton).performClick()

        val permission = Robolectric.buildActivity(Class.forName(next().component!!.className) as Class<Activity>, null).setup().get()
        shoot(permission, "permission")
        permission.findViewById<Button>(R.id.grant_permissions).performClick()
        val asker = Robolectric.buildActivity(TedPermissionActivity::class.java, next()).setup().get()
        val asked = shadowOf(asker).lastRequestedPermission
        Host.grantAll()
        asker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        shadowOf(Looper.getMainLooper()).idle()

        val mainIntent = next()
        val main = Robolectric.buildActivity(Class.forName(mainIntent.component!!.className) as Class<Activity>, mainIntent).setup()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        shoot(main.get(), "dashboard")
        val icons = listOf(
            R.id.live_earth_icon, R.id.navigation_icon, R.id.route_finder_icon, R.id.location_icon,
            R.id.travel_guide_icon, R.id.parking_manager_icon, R.id.saved_locations_icon, R.id.compass_icon,
            R.id.area_calculator_icon, R.id.speedometer_icon
        )
        for (icon in icons) {
            main.get().findViewById<View>(icon).performClick()
            val intent = next() ?: continue
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
            shoot(screen.get(), intent.component!!.shortClassName.substringAfterLast('.'))
            screen.pause().stop().destroy()
            main.pause().resume()
        }
        val places = Robolectric.buildActivity(RoutePlacesActivity::class.java).setup().get()
        places.findViewById<EditText>(R.id.searchView).setText("ber")
        val rows = places.findViewById<RecyclerView>(R.id.rv_places)
        Host.runUntil { rows.childCount > 0 }
        // The rows fade in over 800 ms of frame time, which a drawing here does not advance: drawn as they end.
        rows.children.forEach { it.clearAnimation() }
        shoot(places, "RoutePlacesActivity")
        PlacesServer.stop()
    }
}
