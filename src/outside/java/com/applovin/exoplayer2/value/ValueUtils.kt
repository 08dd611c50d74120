/*
 * Top-level helpers that keep no shared state: one chains two transforms, others append layer and
 * error text to a caller's StringBuilder, and others fill hash maps.
 */
package com.applovin.exoplayer2.value

import com.mapbox.bindgen.RecordUtils
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import handler.Handler
import transform.ChainedTransform
import transform.Transform

fun combine(transform: Transform, other: Transform): Transform {
    // Compares by identity with Transform.Empty, so combining with Empty returns transform itself
    // instead of wrapping it.
    return if (other !== Transform.Empty) ChainedTransform(transform, other) else transform
}

fun appendLayerInfo(layer: CircleLayer, builder: StringBuilder, separator: String, exception: RuntimeException, suffix: String): String {
    builder.append(layer.layerId)
    builder.append(separator)
    // A null message is appended as the text "null".
    builder.append(exception.message)
    builder.append(suffix)
    return layer.layerId
}

fun createEntryMap(key: Class<*>, value: Handler): HashMap<Class<*>, Handler> {
    return hashMapOf(key to value)
}

fun appendFloat(value: Float, builder: StringBuilder, separator: String) {
    builder.append(RecordUtils.fieldToString(value))
    builder.append(separator)
}

fun putFourEntries(
    firstValue: Int,
    map: HashMap<String, Int>,
    firstKey: String,
    secondValue: Int,
    secondKey: String,
    thirdValue: Int,
    thirdKey: String,
    fourthValue: Int,
    fourthKey: String,
) {
    // Later puts overwrite earlier ones. If firstKey equals fourthKey, the map keeps fourthValue.
    map.put(firstKey, firstValue)
    map.put(secondKey, secondValue)
    map.put(thirdKey, thirdValue)
    map.put(fourthKey, fourthValue)
}
