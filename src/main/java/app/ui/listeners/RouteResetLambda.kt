/*
 * Recomputes the current route when invoked. Pending route and route-line work is cancelled and
 * the trip session reset before updateRoute runs. Both source and destinationPoint must be set, or
 * the !! throws.
 */
package app.ui.listeners

import android.view.View
import com.android.gpsnavigation.GpsNavigation

class RouteResetLambda (val navigation:GpsNavigation) : (Boolean) -> Unit {

        override fun invoke(result: Boolean) {
            navigation.routeResult.cancel()
            navigation.routeLineApi.cancel()

            navigation.routeService.resetTripSession()

            navigation.updateRoute(navigation.source!!, navigation.destinationPoint!!)
            navigation.binding.summaryProgress.visibility=View.VISIBLE
            navigation.binding.footerText.visibility=View.GONE
        }
    }
