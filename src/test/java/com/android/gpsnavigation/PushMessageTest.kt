package com.android.gpsnavigation

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.android.gpsnavigation.utils.Firebase_messaging_Service
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** A push message advertising an app posts its notification, unless that app is installed. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    /**
     * The package named by app_url's id parameter; the second test installs a package of this name
     * so that nothing is posted.
     */
    private val advertised = "org.example.compass"
    /**
     * A getter rather than a stored value, because a property initializer would run when the test
     * class is constructed, before host() has started Host.
     */
    private val notifications get() = shadowOf(Host.app.getSystemService(NotificationManager::class.java))

    @Before
    fun host() {
        // Host is started before the provider is set up, because the provider is attached to
        // Host.app.
        Host.start()
        // The platform creates the library's provider at start; Picasso takes its context from it.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.android.gpsnavigation.com.squareup.picasso")
    }

    /** A small PNG on this machine, as a file:// URL. */
    private fun png(name: String, rgb: Int): String {
        // An 8 by 8 RGB image; each test picture gets its own colour, so the icon and feature
        // files differ.
        val image = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 8) for (y in 0 until 8) image.setRGB(x, y, rgb)
        val file = File(Host.app.cacheDir, name)
        ImageIO.write(image, "png", file)
        return Uri.fromFile(file).toString()
    }

    /**
     * Delivers [data] as the platform does: to the service the manifest names for MESSAGING_EVENT. The icon
     * task it posts waits on the main looper until a test lets it run (Picasso is one instance per process).
     */
    private fun deliver(data: Map<String, String>) {
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(Host.app.packageName)
        // single() fails if no service, or more than one, in this package handles the action.
        val found = Host.app.packageManager.queryIntentServices(event, 0).single().serviceInfo
        assertEquals(Firebase_messaging_Service::class.java.name, found.name)
        // Every data pair becomes a string extra on the event intent.
        data.forEach { (key, value) -> event.putExtra(key, value) }
        // The service is created and then given one start command with flags 0 and start id 1.
        Robolectric.buildService(Firebase_messaging_Service::class.java, event).create().startCommand(0, 1)
    }

    private fun message() = mapOf(
        "icon" to png("icon.png", 0x3366CC), "title" to "Compass Pro", "short_desc" to "Find north anywhere",
        "long_desc" to "A compass that works offline", "feature" to png("feature.png", 0xCC6633),
        "account_url" to "https://developer.example.org/apps/compass",
        "app_url" to "https://play.google.com/store/apps/details?id=$advertised",
    )

    /**
     * RemoteViews.apply inflates the layout against a throwaway FrameLayout parent, so
     * findViewById reaches the real views.
     */
    private fun shown(notification: Notification): View =
        notification.contentView.apply(Host.app, FrameLayout(Host.app))

    @Test
    fun aMessageForAnAppNotInstalledPostsItsNotificationWithIconsAndItsTapOpensTheAccountUrl() {
        deliver(message())

        assertEquals(1, notifications.size())
        val posted = notifications.allNotifications.single()
        // Both the notification and the only channel created must use this exact id.
        assertEquals("QR SCANNER_SHOPPING_LIST", posted.channelId)
        assertEquals("QR SCANNER_SHOPPING_LIST", notifications.notificationChannels.single().id)
        val view = shown(posted)
        assertEquals("Compass Pro", view.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Find north anywhere", view.findViewById<TextView>(R.id.tv_short_desc).text.toString())
        val long = view.findViewById<TextView>(R.id.tv_long_desc)
        assertEquals(View.VISIBLE, long.visibility)
        assertEquals("A compass that works offline", long.text.toString())
        assertEquals(posted.contentView, posted.bigContentView)
        // At first post the icon view has no drawable, because the pictures have not loaded yet.
        assertNull(view.findViewById<ImageView>(R.id.iv_icon).drawable)

        // The tap opens the account_url with ACTION_VIEW, not the app_url.
        val tap = shadowOf(posted.contentIntent)
        assertTrue(tap.isActivityIntent)
        assertEquals(Intent.ACTION_VIEW, tap.savedIntent.action)
        assertEquals(Uri.parse("https://developer.example.org/apps/compass"), tap.savedIntent.data)

        // Picasso (one instance per process, so only this test runs it) loads both pictures off the main
        // thread, then posts the notification again with them.
        Host.runUntil {
            // The notification is looked up by id 1, because the repost with pictures reuses that
            // id.
            val now = shown(notifications.getNotification(1))
            now.findViewById<ImageView>(R.id.iv_icon).drawable != null &&
                now.findViewById<ImageView>(R.id.iv_feature).drawable != null
        }
        // Still one notification, so the repost replaced the first rather than adding a second.
        assertEquals(1, notifications.size())
        val withIcons = shown(notifications.getNotification(1))
        assertEquals("Compass Pro", withIcons.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun aMessageForAnInstalledAppPostsNothing() {
        shadowOf(Host.app.packageManager).installPackage(PackageInfo().apply { packageName = advertised })
        deliver(message())
        // Runs anything the service posted, so a notification posted late would still be counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, notifications.size())
    }

    @Test
    fun aMessageWithoutLongDescriptionKeepsThatLineHidden() {
        // Removing the key from the map means the service receives no long_desc extra at all.
        deliver(message() - "long_desc")
        val view = shown(notifications.allNotifications.single())
        assertEquals("Compass Pro", view.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(View.GONE, view.findViewById<TextView>(R.id.tv_long_desc).visibility)
    }
}
