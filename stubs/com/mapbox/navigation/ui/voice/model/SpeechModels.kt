/*
 * Stand-in for the Mapbox Navigation SDK speech models (com.mapbox.navigation.ui.voice.model): an announcement (its
 * text, and the audio file made of it, if any), the speech API's value and its error with the fallback announcement.
 */
package com.mapbox.navigation.ui.voice.model

import java.io.File

class SpeechAnnouncement(val announcement: String, val file: File?)

class SpeechValue(val announcement: SpeechAnnouncement)

class SpeechError(val errorMessage: String, val fallback: SpeechAnnouncement)
