/*
 * Stand-in for the Mapbox Navigation SDK trip-session observers (com.mapbox.navigation.core.trip.session): the route
 * progress of each fix, and the voice instruction to announce when a new step begins.
 */
package com.mapbox.navigation.core.trip.session

import com.mapbox.api.directions.v5.models.VoiceInstructions
import com.mapbox.navigation.base.trip.model.RouteProgress

fun interface RouteProgressObserver {
    fun onRouteProgressChanged(routeProgress: RouteProgress)
}

fun interface VoiceInstructionsObserver {
    fun onNewVoiceInstructions(voiceInstructions: VoiceInstructions)
}
