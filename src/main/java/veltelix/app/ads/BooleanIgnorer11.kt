/*
 * Singleton Boolean callback that accepts any value and performs no action at all.
 */
package veltelix.app.ads

object BooleanIgnorer11 : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {

    }
}
