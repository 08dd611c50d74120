/*
 * Provides a no-op Boolean callback object; calling it changes no state anywhere.
 */
package veltelix.app.ads

object BooleanIgnorer22 : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {

    }
}
