/*
 * Receives the Mapbox router result for a TurnByTurnNavigationExperience screen. Each of the three
 * outcomes shows a toast and hides the progress bar. Only success installs the routes, reveals the
 * sound, overview and card controls, and moves the navigation camera to the overview.
 */
package app.ui.listeners

import android.widget.Toast
import androidx.core.view.isVisible
import com.android.gpsnavigation.TurnByTurnNavigationExperience
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.navigation.base.route.NavigationRoute
import com.mapbox.navigation.base.route.NavigationRouterCallback
import com.mapbox.navigation.base.route.RouterFailure
import com.mapbox.navigation.base.route.RouterOrigin

class RouteFetchCallback(
    val experience: TurnByTurnNavigationExperience
) :
    NavigationRouterCallback {
    override fun onRoutesReady(routes: List<NavigationRoute>, routerOrigin: RouterOrigin) {
        // requireActivity throws if the fragment has been detached by the time the router answers.
        Toast.makeText(experience.requireActivity(), "Ready fetch Route", Toast.LENGTH_SHORT).show()
        experience.binding.progressBar.isVisible = false
        // The routes go to routeManager() first, and only then are the route-dependent controls
        // shown and the camera moved.
        experience.routeManager().setNavigationRoutes(routes)
        experience.binding.soundButton.isVisible = true
        experience.binding.routeOverviewButton.isVisible = true
        experience.binding.cardView.isVisible = true
        experience.routeCamera().requestNavigationCameraToOverview()
    }

    override fun onFailure(errors: List<RouterFailure>, routeOptions: RouteOptions) {
        Toast.makeText(experience.requireActivity(), "Error fetch Route", Toast.LENGTH_SHORT).show()
        // Failure and cancel change nothing but the progress bar, so controls hidden before the
        // request stay hidden.
        experience.binding.progressBar.isVisible = false
    }


    override fun onCanceled(routeOptions: RouteOptions, routerOrigin: RouterOrigin) {
        Toast.makeText(experience.requireActivity(), "cancel fetch Route", Toast.LENGTH_SHORT).show()
        experience.binding.progressBar.isVisible = false
    }
}
