package adloading

/**
 * The ad-loading side of the interstitial listeners in app.ads2: a Listener is told once its ad has
 * loaded and goes on to show it.
 */
object AdLoader {
    fun interface Listener {
        fun onAdLoaded(result: LoadResult?)
    }
}
