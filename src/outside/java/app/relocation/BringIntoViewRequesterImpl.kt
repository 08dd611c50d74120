/*
 * Holds registered RelocationNodes in requesters. bringChildIntoView hands each attached node to
 * its parentResponder, or to its defaultParent when that is unset, with the given rect or, if rect
 * is null, the node's own bounds.
 */
package app.relocation

import a2.m_2
import app.events.h0_2
import g0.e_2
import u0.c_2
import u0.d_2

internal class BringIntoViewRequesterImpl() : RelocationRequester {

    val requesters: e_2<RelocationNode> = e_2(arrayOfNulls<RelocationNode>(16))

    override suspend fun bringChildIntoView(rect: d_2?) {
        // Walks the registered nodes present when the request starts
        val size = requesters.e
        // This guards the do-while, which would otherwise read index 0 of an empty list.
        if (size > 0) {
            val content = requesters.c
            var index = 0
            do {
                val child = content[index] as RelocationNode
                val parent = child.parentResponder ?: child.defaultParent
                // Nodes with no coordinates, or whose coordinates.b() is false, are skipped.
                val node = child.coordinates?.let {
                    if (it.b()) it else null
                }
                node?.let {

                    parent.bringIntoView(it) {
                        // Without an explicit rect the node's whole attached bounds are used
                        rect ?: child.coordinates?.let { coordinates ->
                            if (coordinates.b()) {
                                h0_2.g(c_2.b, m_2.j(coordinates.a()))
                            } else {
                                null
                            }
                        }
                    }
                }
                index++
            } while (index < size)
        }

    }
}
