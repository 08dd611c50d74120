/*
 * Applies an action chosen by type to a value from an Expected, and type also decides how
 * experience and input are cast. Types 0 and 1 pass the value on and return Unit. Any other type
 * returns the object sh.q_2 builds from the experience list and two feature lists.
 */
package app.ui.listeners

import com.android.gpsnavigation.TurnByTurnNavigationExperience
import com.mapbox.bindgen.Expected
import com.mapbox.navigation.ui.maneuver.view.MapboxTurnIconManeuver

class ExpectedValueTransformer(val experience: Any, val type: Int) : Expected.Transformer<Any, Any> {
        override fun invoke(input: Any): Any {
            when (type) {
                0 -> {
                    val navigationExperience = experience as TurnByTurnNavigationExperience
                    val value = input as ii.d_2
                    navigationExperience.getMapboxMap().c(value.a, navigationExperience.resultCallback)
                    return Unit
                }
                1 -> {
                    val maneuver = experience as MapboxTurnIconManeuver
                    val value = input as we.a_2
                    maneuver.c(value)
                    return Unit
                }
                else -> {
                    val visibilityChanges = experience as List<*>
                    val value = input as sh.a_2
                    return sh.q_2(
                        visibilityChanges,
                        value.a.features()?.let { um.q_2.l0(it) },
                        value.b.features()?.let { um.q_2.l0(it) }
                    )
                }
            }
        }
    }
