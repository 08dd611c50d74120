package cancel

/**
 * Adapts a Cancellable into a no-argument function that calls its cancel.
 */
class CancellableCanceller(private val cancellable: Cancellable) : () -> Unit {
    override fun invoke(): Unit {
        cancellable.cancel()
        return Unit
    }
}
