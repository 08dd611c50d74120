/*
 * Boolean callback whose invoke does nothing with its argument.
 */
package veltelix.app.ads

object IgnoreBooleanC1 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
