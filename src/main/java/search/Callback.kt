/*
 * Generic callback that delivers either a typed result or an exception.
 */
package search

interface Callback<T> {
    fun onResult(result: T)
    fun onError(exception: Exception)
}
