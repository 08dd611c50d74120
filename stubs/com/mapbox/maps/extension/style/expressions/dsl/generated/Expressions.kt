/*
 * Stand-in for the Mapbox Maps SDK v10 expression DSL (com.mapbox.maps.extension.style.expressions.dsl.generated).
 */
package com.mapbox.maps.extension.style.expressions.dsl.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression

/** The value of a feature property. */
fun get(key: String): Expression = Expression("get", listOf(key))
