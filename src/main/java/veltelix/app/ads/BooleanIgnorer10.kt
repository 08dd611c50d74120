/*
 * Implements a Boolean-to-Unit function whose invoke ignores the value and returns immediately.
 */
package veltelix.app.ads

object BooleanIgnorer10 : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {

    }
}
