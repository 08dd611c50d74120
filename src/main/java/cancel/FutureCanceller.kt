/*
 * Turns a Future into a callable that cancels it, interrupting it if running.
 */
package cancel

import java.util.concurrent.Future

class FutureCanceller(private val future: Future<*>) : () -> Unit {
    override fun invoke(): Unit {
        future.cancel(true)
        return Unit
    }
}
