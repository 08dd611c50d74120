/*
 * Makes the maneuver view visible when a maneuver list arrives, then passes that view, wrapped in
 * ManeuverViewUpdater, to onValue of the stored maneuvers result.
 */
package app.ui.listeners

import android.view.View
import com.android.gpsnavigation.TurnByTurnNavigationExperience
import com.mapbox.bindgen.Expected
import maneuvers.ManeuverViewUpdater

class ManeuversTransformer(
    val experience: TurnByTurnNavigationExperience,
    val maneuvers: Expected<*, List<*>>,
) : Expected.Transformer<List<*>, Unit> {
    override fun invoke(list: List<*>) {
        experience.binding.maneuverView.visibility = View.VISIBLE
        val maneuverView = experience.binding.maneuverView
        maneuvers.onValue(ManeuverViewUpdater(maneuverView))
    }
}
