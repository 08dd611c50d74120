package app.ui.listeners

import com.android.gpsnavigation.TurnByTurnNavigationExperience
import com.mapbox.bindgen.Expected
import com.mapbox.navigation.ui.voice.model.SpeechError
import com.mapbox.navigation.ui.voice.model.SpeechValue

/**
 * The first function ExpectedResultConsumer hands to Expected.fold, so it takes the speech error: kind 0 plays the
 * error's fallback announcement (the instruction's text, for the device's speech engine).
 */
class ExperienceSuccessHandler(private val experience: TurnByTurnNavigationExperience, private val kind: Int) :
    Expected.Transformer<Any?, Unit> {
    override fun invoke(input: Any?) {
        if (kind == 0) experience.voiceInstructionsPlayer.play((input as SpeechError).fallback, ImportedFileConsumer(experience))
    }
}

/**
 * The second function ExpectedResultConsumer hands to Expected.fold, so it takes the speech value: kind 0 plays its
 * announcement.
 */
class ExperienceErrorHandler(private val experience: TurnByTurnNavigationExperience, private val kind: Int) :
    Expected.Transformer<Any?, Unit> {
    override fun invoke(input: Any?) {
        if (kind == 0) experience.voiceInstructionsPlayer.play((input as SpeechValue).announcement, ImportedFileConsumer(experience))
    }
}
