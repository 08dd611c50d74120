/*
 * Stand-in for the start-up step of the Mapbox SDKs (run by androidx.startup's InitializationProvider, which the
 * manifest names with this class as meta-data): keeps the application context the search stand-in reads its place
 * list and the device's last fix with.
 */
package com.mapbox.search

import android.content.Context
import androidx.startup.Initializer

class SearchSdkInitializer : Initializer<Context> {
    override fun create(context: Context): Context = context.applicationContext.also { appContext = it }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    internal companion object {
        lateinit var appContext: Context
    }
}
