/*
 * Stand-in for the Mapbox Navigation SDK voice volume (com.mapbox.navigation.ui.voice.model.SpeechVolume): 0.0 (mute)
 * to 1.0.
 */
package com.mapbox.navigation.ui.voice.model

class SpeechVolume(val level: Float) {
    init { require(level in 0.0f..1.0f) { "Volume must be between 0.0 and 1.0" } }
}
