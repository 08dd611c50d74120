/*
 * Wraps a no-argument function so that each cancel call simply runs it.
 */
package cancel

class FunctionCancellable(private val action: () -> Unit): Cancellable {
    override fun cancel() {
        action()
    }
}
