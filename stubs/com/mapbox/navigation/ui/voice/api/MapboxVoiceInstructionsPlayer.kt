/*
 * Stand-in for the Mapbox Navigation SDK voice player (com.mapbox.navigation.ui.voice.api.MapboxVoiceInstructionsPlayer):
 * no speech engine; it keeps the volume it is given.
 */
package com.mapbox.navigation.ui.voice.api

import android.content.Context
import com.mapbox.navigation.ui.voice.model.SpeechVolume

class MapboxVoiceInstructionsPlayer(context: Context, accessToken: String, language: String) {
    private var volumeLevel = 1.0f

    fun volume(state: SpeechVolume) { volumeLevel = state.level }
}
