/*
 * Stand-in for the Mapbox Navigation SDK route-option helpers (com.mapbox.navigation.base.extensions): the
 * navigation defaults (driving-traffic with alternatives) and the device language.
 */
package com.mapbox.navigation.base.extensions

import android.content.Context
import com.mapbox.api.directions.v5.models.RouteOptions

fun RouteOptions.Builder.applyDefaultNavigationOptions(): RouteOptions.Builder =
    profile("driving-traffic").alternatives(true)

fun RouteOptions.Builder.applyLanguageAndVoiceUnitOptions(context: Context): RouteOptions.Builder =
    language(context.resources.configuration.locales[0].language)
