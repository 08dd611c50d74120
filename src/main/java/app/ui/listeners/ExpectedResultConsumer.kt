package app.ui.listeners

import com.android.gpsnavigation.TurnByTurnNavigationExperience
import com.mapbox.bindgen.Expected
import consumers.ResultConsumer

class ExpectedResultConsumer(private val experience: TurnByTurnNavigationExperience) : ResultConsumer<Any> {
    override fun accept(value: Any) {
        // The unchecked cast throws ClassCastException for anything but an Expected.
        val result = value as Expected<*, *>
        // fold runs exactly one handler: success for a value, error otherwise.
        result.fold(ExperienceSuccessHandler(experience, 0), ExperienceErrorHandler(experience, 0))
    }
}
