/*
 * Leaves the GpsNavigation screen for the turn-by-turn screen, whatever Boolean it receives. The
 * route's endpoints and chosen route index go in a Bundle, after flags on the navigation object
 * are set.
 */
package app.ui.listeners

import android.os.Bundle
import androidx.navigation.Navigation
import com.android.gpsnavigation.GpsNavigation
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class NavigateToTurnByTurnAction(private val navigation: GpsNavigation) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        navigation.navigatedToTurnByTurn = true
        navigation.hasNewCameraPosition = true
        navigation.newLocation = false
        val bundle = Bundle()
        // source and destinationPoint must be set before invoke, or !! throws; the key
        // "source_lang" carries the source latitude.
        bundle.putDouble("source_long", navigation.source!!.longitude())
        bundle.putDouble("source_lang", navigation.source!!.latitude())
        bundle.putDouble("destination_long", navigation.destinationPoint!!.longitude())
        bundle.putDouble("destination_lat", navigation.destinationPoint!!.latitude())
        bundle.putInt("route", navigation.routeIndex)
        Navigation.findNavController(navigation.requireView())
            .navigate(R.id.action_gpsNavigation_to_turnByTurnNavigationExperience, bundle)
    }
}
