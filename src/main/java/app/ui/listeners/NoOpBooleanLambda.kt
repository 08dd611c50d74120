/*
 * Ignores its Boolean; it serves callers that require a callback but need no action.
 */
package app.ui.listeners

object NoOpBooleanLambda : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // do nothing
    }
}
