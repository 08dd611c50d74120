package veltelix.app.ads

/** Ad callback that ignores the Boolean it is given. */
object BooleanIgnoringLambda1 : (Boolean) -> Unit {
    /**
     * Empty body, so every Boolean result passed here is discarded.
     */
    override fun invoke(value: Boolean) {}
}
