/*
 * A Boolean callback that discards its argument and does nothing.
 */
package veltelix.app.ads

object IgnoreBooleanZ1 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
