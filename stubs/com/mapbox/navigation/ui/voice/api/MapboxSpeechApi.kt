/*
 * Stand-in for the Mapbox Navigation SDK speech API (com.mapbox.navigation.ui.voice.api.MapboxSpeechApi): the voice
 * server that makes an audio file of each announcement can't be had here, so every request answers as the SDK does
 * when that server fails: an error whose fallback announcement is the instruction's text, for the device's own speech
 * engine.
 */
package com.mapbox.navigation.ui.voice.api

import android.content.Context
import com.mapbox.api.directions.v5.models.VoiceInstructions
import com.mapbox.bindgen.Expected
import com.mapbox.navigation.ui.base.util.MapboxNavigationConsumer
import com.mapbox.navigation.ui.voice.model.SpeechAnnouncement
import com.mapbox.navigation.ui.voice.model.SpeechError
import com.mapbox.navigation.ui.voice.model.SpeechValue

class MapboxSpeechApi(context: Context, accessToken: String, language: String) {
    fun generate(voiceInstruction: VoiceInstructions, consumer: MapboxNavigationConsumer<Expected<SpeechError, SpeechValue>>) {
        val fallback = SpeechAnnouncement(voiceInstruction.announcement().orEmpty(), null)
        consumer.accept(Expected.error(SpeechError("The voice server can't be reached", fallback)))
    }
}
