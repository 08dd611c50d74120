/*
 * Casts each callback value to Expected, throwing ClassCastException for anything else, and folds
 * it into the success or error handler for the experience, giving both 0.
 */
package app.ui.listeners

import com.android.gpsnavigation.TurnByTurnNavigationExperience
import com.mapbox.bindgen.Expected
import com.mapbox.navigation.ui.base.util.MapboxNavigationConsumer

class ExpectedResultConsumer(private val experience: TurnByTurnNavigationExperience) : MapboxNavigationConsumer<Any> {
    override fun accept(value: Any) {
        val result = value as Expected<*, *>
        result.fold(ExperienceSuccessHandler(experience, 0), ExperienceErrorHandler(experience, 0))
    }
}
