/*
 * Starts one voice announcement through either a media-file player or a text-to-speech player,
 * chosen by a player type captured with the announcement. a reads the player type, voice player
 * and announcement from the three fields. When its flag is true it installs the voice player's
 * playback callback on the chosen player, marks the announcement as current and starts playback.
 * When the flag is false it reports the announcement done straight away. Each failure path calls
 * donePlaying instead of starting playback. invoke casts the same fields to other types and
 * forwards them with the listener to a_2.r.
 */
package com.applovin.exoplayer2.a

import android.media.MediaPlayer
import android.os.Bundle
import com.applovin.exoplayer2.h.j_2
import com.applovin.exoplayer2.h.m_2
import com.applovin.exoplayer2.l.p_2
import logging.Logger
import speech.Announcement
import speech.PlayerType
import voice.PlayerCompletionListener
import voice.PlayerErrorListener
import voice.VoiceInstructionsPlayer
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

/**
 * The fields are typed by whichever method reads them: a treats them as player type, voice player
 * and announcement, while invoke casts them differently, so a caller must pair the values with the
 * method it triggers.
 */
class q_2(@JvmField val c: Any, @JvmField val d: Any, @JvmField val e: Any) : p_2.a_2 {

    /** Starts playing the captured announcement with the chosen player, or reports it done when [z] is false. */
    fun a(z: Boolean) {
        val owner = c as PlayerType
        val voicePlayer = d as VoiceInstructionsPlayer
        val currentPlay = e as Announcement
        val callback = voicePlayer.playbackCallback
        if(z) {
            when(owner) {
                PlayerType.MediaPlayer -> {
                    val filePlayer = voicePlayer.filePlayer
                    filePlayer.callback = callback
                    // A non-null currentPlay means an earlier announcement is still active, and
                    // the call throws rather than overlapping two announcements.
                    if (filePlayer.currentPlay != null) {
                        throw IllegalStateException("Only one announcement can be played at a time.".toString())
                    }
                    filePlayer.currentPlay = currentPlay
                    val file = currentPlay.file
                    // A missing or unreadable file skips playback and goes to the else branch,
                    // which logs and ends the announcement.
                    if (file != null && file.canRead()) {
                        try {
                            FileInputStream(file).use {
                                val player = MediaPlayer()
                                player.setDataSource(it.fd)
                                val attributes = filePlayer.attributes
                                attributes.mediaPlayerSetup().invoke(player)
                                // Preparation is asynchronous. The prepared listener set below
                                // starts playback, and the completion listener hands the finished
                                // player back to the file player.
                                player.prepareAsync()
                                filePlayer.mediaPlayer = player
                                val volume = filePlayer.volume
                                // The same volume is applied to the left and the right channel.
                                player.setVolume(volume, volume)
                                val mediaPlayer = filePlayer.mediaPlayer
                                if (mediaPlayer != null) {
                                    mediaPlayer.setOnErrorListener(PlayerErrorListener())
                                    mediaPlayer.setOnPreparedListener(MediaPlayer::start)
                                    mediaPlayer.setOnCompletionListener(PlayerCompletionListener(filePlayer))
                                }
                            }
                        } catch (e: FileNotFoundException) {
                            // donePlaying receives whatever mediaPlayer is stored, which is the
                            // new player only if the failure came after it was assigned.
                            filePlayer.donePlaying(filePlayer.mediaPlayer)
                        } catch (e2: IOException) {
                            filePlayer.donePlaying(filePlayer.mediaPlayer)
                        }
                    } else {
                        Logger.log(
                            "Announcement file from state can't be null and needs to be accessible",
                            "VoiceInstructionsFilePlayer"
                        )
                        filePlayer.donePlaying(filePlayer.mediaPlayer)
                    }
                }
                PlayerType.TextToSpeech -> {
                    val textPlayer = voicePlayer.textPlayer
                    textPlayer.callback = callback
                    if (textPlayer.currentPlay != null) {
                        throw IllegalStateException("Only one announcement can be played at a time.".toString())
                    }
                    textPlayer.currentPlay = currentPlay
                    // Speech starts only when the language is supported and the text is not blank.
                    // Either failure falls through to the log and donePlaying below.
                    if (textPlayer.isLanguageSupported) {
                        val text = currentPlay.text
                        if (!text.isBlank()) {
                            val bundle = Bundle()
                            bundle.putFloat("volume", textPlayer.volume)
                            val textToSpeech = textPlayer.textToSpeech
                            val attributes = textPlayer.attributes
                            attributes.textToSpeechSetup().configure(textToSpeech, bundle)
                            // Queue mode 0 is TextToSpeech.QUEUE_FLUSH, which replaces anything
                            // already queued. The bundle carries the volume plus whatever the
                            // attribute setup added. The return skips the failure handling below.
                            textToSpeech.speak(text, 0, bundle, "default_id")
                            return
                        }
                    }
                    Logger.log(
                        "Language is not supported or announcement from state is blank",
                        "VoiceInstructionsTextPlayer"
                    )
                    textPlayer.donePlaying()
                }
                else -> { }
            }
        } else {
            // With the flag false nothing is played, and the callback is told the announcement is
            // finished.
            callback.onDone(currentPlay)
        }
    }

    override fun invoke(listener: Any) = a_2.r(
        c as b_2.a_2,
        d as j_2,
        e as m_2,
        listener as b_2
    )
}
