/*
 * Stand-in for the Mapbox Maps SDK v10 style expression (com.mapbox.maps.extension.style.expressions.generated):
 * an operator and its arguments, as the style spec writes them.
 */
package com.mapbox.maps.extension.style.expressions.generated

class Expression internal constructor(val operator: String, val arguments: List<Any>) {
    override fun toString() = "[\"$operator\"" + arguments.joinToString("") { ", \"$it\"" } + "]"
}
