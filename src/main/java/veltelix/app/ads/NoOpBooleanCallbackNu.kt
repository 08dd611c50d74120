package veltelix.app.ads

/**
 * Boolean callback that ignores its argument and does nothing when invoked.
 */
internal object NoOpBooleanCallbackNu : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
