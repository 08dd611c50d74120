package app.ui.listeners

import android.view.View
import android.widget.Toast
import com.android.gpsnavigation.TurnByTurnNavigationExperience
import com.mapbox.bindgen.Expected
import errors.ExpectedError
import maneuvers.ManeuverViewUpdater

/**
 * The first function ExpectedResultConsumer hands to Expected.fold, so it runs on the error side: kind 0 shows
 * the error's message as a short toast.
 */
class ExperienceSuccessHandler(private val experience: TurnByTurnNavigationExperience, private val kind: Int) :
    Expected.Transformer<Any?, Unit> {
    override fun invoke(input: Any?) {
        if (kind == 0) Toast.makeText(experience.requireContext(), (input as? ExpectedError)?.message ?: input.toString(), Toast.LENGTH_SHORT).show()
    }
}

/**
 * The second function ExpectedResultConsumer hands to Expected.fold, so it runs on the value side: kind 0 shows the
 * maneuver banner with the maneuvers in the value.
 */
class ExperienceErrorHandler(private val experience: TurnByTurnNavigationExperience, private val kind: Int) :
    Expected.Transformer<Any?, Unit> {
    override fun invoke(input: Any?) {
        if (kind == 0) {
            experience.binding.maneuverView.visibility = View.VISIBLE
            ManeuverViewUpdater(experience.binding.maneuverView).run(input as? List<*> ?: listOf(input))
        }
    }
}
