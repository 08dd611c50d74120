package app.ui.listeners

import android.widget.Toast
import androidx.core.view.isVisible
import com.android.gpsnavigation.TurnByTurnNavigationExperience
import nav.route.c_2
import nav.route.g_2
import nav.route.p_2
import nav.route.q_2
import yf.i_2
import zc.k2

class RouteFetchCallback(
    val experience: TurnByTurnNavigationExperience
) :
    g_2 {
    /**
     * Route controls become visible only on success, after the routes have been handed on.
     */
    override fun c(routes: List<c_2>, routerOrigin: q_2) {
        Toast.makeText(experience.requireActivity(), "Ready fetch Route", Toast.LENGTH_SHORT).show()
        experience.binding.progressBar.isVisible = false
        i_2.i(experience.routeManager(), routes)
        experience.binding.soundButton.isVisible = true
        experience.binding.routeOverviewButton.isVisible = true
        experience.binding.cardView.isVisible = true
        experience.routeCamera().c()
    }

    /**
     * Success, error and cancel all hide progressBar, so the spinner never stays up.
     * requireActivity throws if the fragment is detached.
     */
    override fun a(errors: List<p_2>, routeOptions: k2) {
        Toast.makeText(experience.requireActivity(), "Error fetch Route", Toast.LENGTH_SHORT).show()
        experience.binding.progressBar.isVisible = false
    }


    override fun b(routeOptions: k2, routerOrigin: q_2) {
        Toast.makeText(experience.requireActivity(), "cancel fetch Route", Toast.LENGTH_SHORT).show()
        experience.binding.progressBar.isVisible = false
    }
}
