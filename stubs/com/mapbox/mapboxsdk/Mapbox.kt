/*
 * Stand-in for the legacy Mapbox Maps SDK singleton (com.mapbox.mapboxsdk.Mapbox): keeps the access token.
 */
package com.mapbox.mapboxsdk

import android.content.Context

class Mapbox private constructor(val accessToken: String?) {
    companion object {
        private var instance: Mapbox? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, accessToken: String?): Mapbox =
            Mapbox(accessToken).also { instance = it }
    }
}
