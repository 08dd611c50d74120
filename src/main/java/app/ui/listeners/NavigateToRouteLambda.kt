/*
 * Navigates from MyRouteFinder to the turn-by-turn screen, passing the current and destination
 * coordinates and the selected route index as navigation arguments.
 */
package app.ui.listeners

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.android.gpsnavigation.MyRouteFinder
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class NavigateToRouteLambda(private val finder: MyRouteFinder) : (Boolean) -> Unit {
    /**
     * The Boolean is ignored, so the navigation happens for either value.
     */
    override fun invoke(value: Boolean) {
        finder.needsCameraFlyTo = true
        val parameters = Bundle()
        parameters.putDouble("source_long", finder.currentLocation.longitude())
        // The key "source_lang" carries the source latitude, and "route" the picked route's index rather
        // than a route object.
        parameters.putDouble("source_lang", finder.currentLocation.latitude())
        parameters.putDouble("destination_long", finder.destinationPoint.longitude())
        parameters.putDouble("destination_lat", finder.destinationPoint.latitude())
        parameters.putInt("route", finder.selectedRouteIndex)
        // findNavController requires finder to sit under a NavHostFragment; otherwise it throws
        // IllegalStateException.
        NavHostFragment.findNavController(finder)
                .navigate(
                    R.id.action_myRouteFinder_to_turnByTurnNavigationExperience,
                    parameters
                )
    }
}
