/*
 * A shared singleton (Boolean) -> Unit whose invocation has no effect.
 */
package app.map.liveearth

object NoOpBooleanLambda : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // No-op
    }
}
