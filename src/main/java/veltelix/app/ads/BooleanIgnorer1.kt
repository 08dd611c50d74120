/*
 * Implements a Boolean-to-Unit function whose invoke discards its argument and does nothing.
 */
package veltelix.app.ads

object BooleanIgnorer1 : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {

    }
}
