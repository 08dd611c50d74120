package maneuvers

import com.mapbox.bindgen.Expected
import com.mapbox.navigation.ui.maneuver.model.Maneuver
import com.mapbox.navigation.ui.maneuver.view.MapboxManeuverView

/** Shows the next maneuver (the first of the list) on the banner: its instruction and the distance left to it. */
class ManeuverViewUpdater(private val maneuverView: MapboxManeuverView) : Expected.ValueCallback<List<*>> {
    override fun run(value: List<*>) {
        val maneuver = value.firstOrNull() as? Maneuver ?: return
        maneuverView.renderPrimaryManeuver(maneuver.primary)
        maneuverView.renderDistanceRemaining(maneuver.stepDistance)
    }
}
