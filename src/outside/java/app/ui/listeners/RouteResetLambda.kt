package app.ui.listeners

import android.view.View
import com.android.gpsnavigation.GpsNavigation

class RouteResetLambda (val navigation:GpsNavigation) : (Boolean) -> Unit {

        /**
         * The drawn route is cleared first, then a new route is requested between the same source
         * and destination. result is not used.
         */
        override fun invoke(result: Boolean) {
            e7.a_2.d(navigation.routeLineView.c.a)
            navigation.routeLineApi.c()

            navigation.routeService.f()

            GpsNavigation.updateRoute(navigation,navigation.sourcePoint, navigation.destinationPoint)
            navigation.binding.summaryProgress.visibility=View.VISIBLE
            navigation.binding.footerText.visibility=View.GONE
        }
    }
