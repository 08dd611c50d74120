/*
 * Wraps a Boolean lambda as a Function1 that passes each argument straight to it.
 */
package veltelix.app.ads

class BooleanCallbackForwarder(private val callback: (Boolean) -> Unit):Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        callback(p1)
    }
}
