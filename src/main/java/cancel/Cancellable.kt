/*
 * Defines a one-method contract for objects whose work can be cancelled.
 */
package cancel

interface Cancellable {
    fun cancel()
}
