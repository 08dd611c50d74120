/*
 * A no-op Boolean listener: the value passed in is dropped.
 */
package veltelix.app.ads

object IgnoreBooleanC0 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
