/*
 * Handles the error side of a maneuver result by showing its message in a short toast;
 * requireContext throws if the experience has no context.
 */
package app.ui.listeners

import android.widget.Toast
import com.android.gpsnavigation.TurnByTurnNavigationExperience
import com.mapbox.bindgen.Expected
import com.mapbox.navigation.ui.maneuver.model.ManeuverError

class RouteErrorTransformer(
    val experience: TurnByTurnNavigationExperience,
) : Expected.Transformer<ManeuverError, Unit> {
    override fun invoke(error: ManeuverError) {
        Toast.makeText(experience.requireContext(), error.errorMessage, Toast.LENGTH_SHORT).show()
    }
}
