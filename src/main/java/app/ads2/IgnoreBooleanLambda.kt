package app.ads2

// No-op callback that ignores the Boolean it receives.
val IgnoreBooleanLambda: (Boolean) -> Unit = {
}
