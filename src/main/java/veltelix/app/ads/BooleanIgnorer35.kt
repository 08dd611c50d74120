/*
 * Implements a Boolean-to-Unit function whose invoke discards its input immediately.
 */
package veltelix.app.ads

object BooleanIgnorer35 : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {

    }
}
