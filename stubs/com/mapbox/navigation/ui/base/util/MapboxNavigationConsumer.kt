/*
 * Stand-in for the Mapbox Navigation SDK consumer interface (com.mapbox.navigation.ui.base.util).
 */
package com.mapbox.navigation.ui.base.util

fun interface MapboxNavigationConsumer<in T> {
    fun accept(value: T)
}
