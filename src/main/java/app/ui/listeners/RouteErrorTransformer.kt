package app.ui.listeners

import android.widget.Toast
import com.android.gpsnavigation.TurnByTurnNavigationExperience
import com.mapbox.bindgen.Expected
import errors.ExpectedError

class RouteErrorTransformer(
    val experience: TurnByTurnNavigationExperience,
) : Expected.Transformer<ExpectedError, Unit> {
    /**
     * Shows the error message as a short toast and returns nothing to the caller.
     */
    override fun invoke(error: ExpectedError) {
        Toast.makeText(experience.requireContext(), error.message, Toast.LENGTH_SHORT).show()
    }
}
