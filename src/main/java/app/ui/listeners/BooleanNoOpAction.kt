/*
 * Does nothing with the Boolean it receives; usable as a placeholder action.
 */
package app.ui.listeners

object BooleanNoOpAction : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean): Unit = Unit
}
