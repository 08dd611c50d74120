/*
 * Stand-in for the Mapbox Navigation SDK options (com.mapbox.navigation.base.options.NavigationOptions).
 */
package com.mapbox.navigation.base.options

import android.content.Context

class NavigationOptions private constructor(val applicationContext: Context, val accessToken: String?) {
    /**
     * The SDK's builder also takes further options, such as distanceFormatterOptions.
     */
    class Builder(context: Context) {
        private val context = context.applicationContext
        private var accessToken: String? = null
        fun accessToken(accessToken: String?) = apply { this.accessToken = accessToken }
        fun build() = NavigationOptions(context, accessToken)
    }
}
