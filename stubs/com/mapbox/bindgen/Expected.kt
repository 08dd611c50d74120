/*
 * Stand-in for Mapbox's result type (com.mapbox.bindgen.Expected): either an error or a value.
 */
package com.mapbox.bindgen

class Expected<E, V> private constructor(val error: E?, val value: V?) {
    val isValue: Boolean get() = value != null
    val isError: Boolean get() = error != null

    companion object {
        @JvmStatic
        fun <E, V> value(value: V): Expected<E, V> = Expected(null, value)
        @JvmStatic
        fun <E, V> error(error: E): Expected<E, V> = Expected(error, null)
    }
}
