package com.android.gpsnavigation

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** What the device gives the app: Firebase's start-up provider, permissions, and time passing. */
object Host {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    val PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    fun start() {
        // Frames come when time passes, as on a device, so endless pulse animations can't spin.
        ShadowChoreographer.setPaused(true)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.android.gpsnavigation.firebaseinitprovider")
    }

    fun grantAll() = shadowOf(app).grantPermissions(*PERMISSIONS)

    /** Lets the main looper and the app's worker threads run until [done], for at most [seconds] of app time. */
    fun runUntil(seconds: Long = 30, done: () -> Boolean) {
        repeat((seconds * 4).toInt()) {
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        }
        check(done()) { "the app did not get there in $seconds s" }
    }
}
