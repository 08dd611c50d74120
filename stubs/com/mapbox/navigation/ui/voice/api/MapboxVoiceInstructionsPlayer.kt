/*
 * Stand-in for the Mapbox Navigation SDK voice player (com.mapbox.navigation.ui.voice.api.MapboxVoiceInstructionsPlayer):
 * speaks each announcement's text with Android's TextToSpeech, in the given language and at the volume it is given,
 * and hands the announcement back to the caller's consumer once it has been spoken.
 */
package com.mapbox.navigation.ui.voice.api

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.mapbox.navigation.ui.base.util.MapboxNavigationConsumer
import com.mapbox.navigation.ui.voice.model.SpeechAnnouncement
import com.mapbox.navigation.ui.voice.model.SpeechVolume
import java.util.Locale

class MapboxVoiceInstructionsPlayer(context: Context, accessToken: String, private val language: String) {
    private var volumeLevel = 1.0f
    private val handler = Handler(Looper.getMainLooper())
    private val playing = HashMap<String, Pair<SpeechAnnouncement, MapboxNavigationConsumer<SpeechAnnouncement>>>()
    private var nextId = 0
    private val textToSpeech = TextToSpeech(context.applicationContext) { }.apply {
        setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {}
            override fun onDone(utteranceId: String) {
                handler.post { playing.remove(utteranceId)?.let { (announcement, consumer) -> consumer.accept(announcement) } }
            }
            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String) = onDone(utteranceId)
        })
    }

    fun volume(state: SpeechVolume) { volumeLevel = state.level }

    fun play(announcement: SpeechAnnouncement, consumer: MapboxNavigationConsumer<SpeechAnnouncement>) {
        val id = "announcement-" + nextId++
        playing[id] = announcement to consumer
        textToSpeech.language = Locale(language)
        textToSpeech.speak(announcement.announcement, TextToSpeech.QUEUE_ADD, Bundle().apply { putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volumeLevel) }, id)
    }

    fun shutdown() = textToSpeech.shutdown()
}
