/*
 * Small stateless helpers: an integer hash mix, an expression-builder factory, and appenders that
 * write layer errors or a list into a StringBuilder.
 */
package com.applovin.impl.expression

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.LocationIndicatorLayer

fun hashMix(string: String, id: Int, magic: Int): Int {
    var hash = id
    hash += string.hashCode()
    // For example, id 1 and magic 31 give (1 + string.hashCode()) * 31. Overflow wraps silently in
    // Int arithmetic.
    hash *= magic
    return hash
}

fun newExpressionBuilder(value: Array<Expression>, paramName: String, name: String): Expression.ExpressionBuilder {
    return Expression.ExpressionBuilder(name)
}

fun appendLayerError(layer: LocationIndicatorLayer, builder: StringBuilder, separator: String, exception: RuntimeException, suffix: String): String {
    builder.append(layer.layerId)
    builder.append(separator)
    builder.append(exception.message)
    builder.append(suffix)
    return layer.layerId
}

fun joinList(builder: StringBuilder, list: List<*>, separator: String): String {
    builder.append(list)
    builder.append(separator)
    // Returns the whole builder, including any text it held before this call.
    return builder.toString()
}
