/*
 * Stand-in for Mapbox's result type (com.mapbox.bindgen.Expected): either an error or a value.
 */
package com.mapbox.bindgen

class Expected<out E, out V> private constructor(val error: E?, val value: V?) {
    val isValue: Boolean get() = value != null
    val isError: Boolean get() = error != null

    /** Runs errorFun on an error, else valueFun on the value, and returns what it gives. */
    fun <R> fold(errorFun: Transformer<in E, R>, valueFun: Transformer<in V, R>): R =
        if (isError) errorFun.invoke(error as E) else valueFun.invoke(value as V)

    /** Runs the callback on the value, if there is one. */
    fun onValue(callback: ValueCallback<in V>): Expected<E, V> {
        if (isValue) callback.run(value as V)
        return this
    }

    fun interface Transformer<T, R> {
        fun invoke(input: T): R
    }

    fun interface ValueCallback<V> {
        fun run(value: V)
    }

    companion object {
        @JvmStatic
        fun <E, V> value(value: V): Expected<E, V> = Expected(null, value)
        @JvmStatic
        fun <E, V> error(error: E): Expected<E, V> = Expected(error, null)
    }
}
