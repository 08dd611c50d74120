/*
 * Receives an Expected result and passes the style and routeLineView.a to nh.d_2.n. It then hands
 * expected, style and routeLineView to th.w0_2 through kotlinx.coroutines.g_2.c.
 */
package app.ui.listeners

import com.android.gpsnavigation.TurnByTurnNavigationExperience
import com.mapbox.bindgen.Expected
import com.mapbox.maps.Style

class StyleExpectedConsumer2(val navigation: TurnByTurnNavigationExperience, val style: Style) :
    ah.a_2<Expected<String, Void>> {

    /**
     * The Expected value is not inspected here; it is forwarded unchanged.
     */
    override fun accept(expected: Expected<String, Void>) {
        val routeLineView = navigation.routeLineView
        nh.d_2.n(style, routeLineView.a)
        // Render the result on the main dispatcher
        kotlinx.coroutines.g_2.c(
            routeLineView.c.b,
            kotlinx.coroutines.internal.k_2.a,
            null,
            th.w0_2(expected, style, routeLineView, null),
            2
        )
    }
}
