/*
 * Logs a route parse error and maps it to the single RouteResult object. A companion helper
 * converts a time amount to milliseconds before passing it to b_2.a.
 */
package com.applovin.impl.sdk.route

import com.applovin.impl.sdk.route.b_2
import com.mapbox.bindgen.Expected
import logging.Logger
import result.RouteResult
import java.util.concurrent.TimeUnit

class RouteTransformer : Expected.Transformer<String, RouteResult> {
    override fun invoke(error: String): RouteResult {
        Logger.log("NavigationRoute", "${error}Failed to parse a route. Reason: ")
        return RouteResult
    }

    companion object {
        @JvmStatic
        fun createTimedResult(duration: TimeUnit, time: Long, error: String): b_2 {
            // For example, TimeUnit.SECONDS with time 2 passes 2000.
            return b_2.a(error, duration.toMillis(time))
        }
    }
}
