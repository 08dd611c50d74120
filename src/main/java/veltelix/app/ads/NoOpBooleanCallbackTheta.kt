package veltelix.app.ads

/**
 * Boolean callback that does nothing; AdDismissCallback passes it when loading an interstitial.
 */
internal object NoOpBooleanCallbackTheta : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
