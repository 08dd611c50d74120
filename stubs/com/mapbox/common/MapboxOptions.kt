/*
 * Stand-in for Mapbox common's global options (com.mapbox.common.MapboxOptions): the access token the Mapbox SDKs use.
 */
package com.mapbox.common

object MapboxOptions {
    @JvmStatic
    var accessToken: String = ""
}
