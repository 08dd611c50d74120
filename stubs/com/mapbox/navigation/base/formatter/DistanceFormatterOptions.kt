/*
 * Stand-in for the Mapbox Navigation SDK distance-formatter options
 * (com.mapbox.navigation.base.formatter.DistanceFormatterOptions): the context whose locale the distances are
 * written in.
 */
package com.mapbox.navigation.base.formatter

import android.content.Context

class DistanceFormatterOptions private constructor(val applicationContext: Context) {
    class Builder(private val context: Context) {
        fun build() = DistanceFormatterOptions(context.applicationContext)
    }
}
