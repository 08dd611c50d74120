/*
 * Maps a leg index to a Waypoint at that leg's location point, longitude before latitude, and
 * yields null when the index is out of range or the point is missing.
 */
package nav.route

import directions.RouteLeg
import directions.Waypoint

class RouteGeometryLookup(val legs: List<RouteLeg>) : (Any?) -> Waypoint? {
	override fun invoke(legIndex: Any?) =
		legs.getOrNull((legIndex as Number).toInt())?.location()?.point()?.let { geometry ->
			Waypoint(
				null,
				"",
				doubleArrayOf(geometry.longitude(), geometry.latitude()),
				null
			)
		}
}
