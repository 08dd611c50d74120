package com.android.gpsnavigation.networking

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit client of the places web API. Its base URL is the setting places.api.url (a system
 * property), by default a server on this machine. Callbacks run on the main thread, as Retrofit does
 * on a device, also where it finds a plain JVM.
 */
object ApiClintRetrofit {
    val baseUrl: String
        get() = System.getProperty("places.api.url", "http://localhost:8089/")

    val client: Retrofit?
        get() = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
}
