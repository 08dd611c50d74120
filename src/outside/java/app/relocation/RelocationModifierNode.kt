/*
 * Base node that stores the coordinates passed to g and, in v, the responder found for
 * RelocationLocal. BringIntoViewRequesterImpl reads both and falls back to defaultParent when no
 * responder was found.
 */
package app.relocation

import com.applovin.exoplayer2.value.g_2
import com.google.android.gms.internal.ads.j9_2
import e1.f0_2
import e1.j_2
import ui.node.d_2
import ui.node.h_2
import g1.q0_2
import q0.f

abstract class RelocationModifierNode(
    defaultParent: ViewRectRequester
) : d_2, f0_2 {

    val defaultParent: BringIntoViewResponder = defaultParent

    var parentResponder: BringIntoViewResponder? = null
    var coordinates: j_2? = null

    /**
     * Folding visits only this node, so operation runs once, on initial.
     */
    override fun <R> Q(initial: R, operation: (R, f.b) -> R): R {
        return operation(initial, this)
    }

    override fun W(predicate: (f.b) -> Boolean): Boolean {
        return j9_2.a(this, predicate)
    }

    override fun y(other: f): f =
        g_2.a(this, other)

    override fun g(coordinates: q0_2) {
        this.coordinates = coordinates
    }

    override fun v(scope: h_2) {
        parentResponder = scope.p(RelocationLocals.RelocationLocal)
    }

}
