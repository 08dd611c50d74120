/*
 * Maps a route step to its name, or empty when none.
 */
package app.directions

import com.mapbox.api.directions.v5.models.LegStep

object RouteNameLambda: (LegStep) -> String {
    override fun invoke(item: LegStep): String {
        return item.name() ?: ""
    }

}
