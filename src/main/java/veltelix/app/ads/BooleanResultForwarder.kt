/*
 * Passes each Boolean it receives unchanged to the wrapped callback.
 */
package veltelix.app.ads

class BooleanResultForwarder(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        callback(value)
    }
}
