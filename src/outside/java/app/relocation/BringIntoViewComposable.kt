/*
 * Produces the modifier for a RelocationRequester during composition. It keeps a ViewRectRequester
 * for the current View, and a RelocationNode built on it, in the composer. Each is rebuilt when
 * composer.B reports its key changed or the stored value equals g_2.a_2.a. It returns the node.
 * With a BringIntoViewRequesterImpl it also passes v0_2.a a block that adds the node to requesters
 * and returns a RequesterDisposable.
 */
package app.relocation

import android.view.View
import androidx.compose.ui.platform.t0_2
import f0.g_2
import f0.v0_2
import q0.f

class BringIntoViewComposable(val requester: RelocationRequester) : Function3<f, g_2, Int, f> {
    override fun invoke(modifier: f, composer: g_2, changed: Int): f {
        composer.r(-992853993)
        composer.r(-1031410916)
        val view = composer.c(t0_2.f_3) as View
        // Remembers one requester per view
        composer.r(1157296644)
        val viewChanged = composer.B(view)
        var rememberedParent = composer.s()
        if (viewChanged || rememberedParent == g_2.a_2.a) {
            rememberedParent = ViewRectRequester(view)
            composer.m(rememberedParent)
        }
        composer.A()
        val defaultParent = rememberedParent as ViewRectRequester
        composer.A()
        // Remembers one node per requester
        composer.r(1157296644)
        val parentChanged = composer.B(defaultParent)
        var rememberedNode = composer.s()
        if (parentChanged || rememberedNode == g_2.a_2.a) {
            rememberedNode = RelocationNode(defaultParent)
            composer.m(rememberedNode)
        }
        composer.A()
        val result = rememberedNode as RelocationNode
        // Other RelocationRequester types get the node back but never have it added to requesters.
        if (requester is BringIntoViewRequesterImpl) {
            v0_2.a(requester, {
                requester.requesters.b(result)
                RequesterDisposable(requester, result)
            }, composer)
        }
        composer.A()
        return result
    }
}
