package cancel

import search.SearchEngine

/**
 * Adapts a SearchEngine into a no-argument function that calls its cancel.
 */
class CancellableCanceller(private val cancellable: SearchEngine) : () -> Unit {
    override fun invoke(): Unit {
        cancellable.cancel()
        return Unit
    }
}
