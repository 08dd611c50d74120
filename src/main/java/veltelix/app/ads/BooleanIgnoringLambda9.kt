/*
 * A stateless singleton function whose invoke ignores its Boolean and returns.
 */
package veltelix.app.ads

/** See [BooleanIgnoringLambda1]. */
object BooleanIgnoringLambda9 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
