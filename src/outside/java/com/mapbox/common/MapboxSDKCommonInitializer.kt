/*
 * Startup initializer that binds SystemInfoService and returns the MapboxSDKCommon object at once.
 * Binding is asynchronous, so systemInfoService stays null until the connection callback sets it,
 * and it goes back to null on disconnect. dependencies() always lists CoreInitializer and adds the
 * tile store initializer only when reflection finds it.
 */
package com.mapbox.common

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.IBinder
import startup.Initializer

class MapboxSDKCommonInitializer : Initializer<MapboxSDKCommon> {
    private var systemInfoService: SystemInfoService? = null

    override fun create(context: Context): MapboxSDKCommon {
        // BIND_AUTO_CREATE creates the service if it isn't running. The call returns before the
        // binder arrives.
        context.bindService(
            Intent(context, SystemInfoService::class.java),
            systemInfoServiceConnection,
            Context.BIND_AUTO_CREATE
        )
        return MapboxSDKCommon
    }

    // The tile store initializer is only listed when its class can be loaded.
    override fun dependencies(): List<Class<out Initializer<*>>> = listOfNotNull(
        CoreInitializer::class.java,
        try {
            // `as?` yields null when the class isn't an Initializer, and a missing class is caught
            // below. In both cases listOfNotNull drops the entry.
            Class.forName("com.mapbox.common.tilestore.TileStoreServiceInitializer") as? Class<out Initializer<*>>
        } catch (e: Exception) {
            null
        }
    )

    private val systemInfoServiceConnection: ServiceConnection =
        object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // A binder of any other type leaves the field unchanged.
                if (service is SystemInfoService.Binder) {
                    systemInfoService = service.service
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                systemInfoService = null
            }
        }

    companion object {
        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun createSystemInformation(): SystemInformation = CoreInitializer.createSystemInformation()
    }
}
