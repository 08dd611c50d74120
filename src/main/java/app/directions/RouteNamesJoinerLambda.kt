/*
 * Joins a leg's step names, comma-separated; null or empty steps give empty.
 */
package app.directions

import com.mapbox.api.directions.v5.models.RouteLeg

object RouteNamesJoinerLambda:(RouteLeg) -> String {
    override fun invoke(item: RouteLeg): String {
        return item.steps()?.joinToString(transform = RouteNameLambda) ?: ""
    }

}
