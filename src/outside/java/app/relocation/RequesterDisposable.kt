/*
 * a() casts requester to BringIntoViewRequesterImpl and passes node to requesters.k.
 */
package app.relocation

import f0.s0_2

internal class RequesterDisposable(
    private val requester: RelocationRequester,
    private val node: RelocationNode
) : s0_2 {
    override fun a() {
        (requester as BringIntoViewRequesterImpl).requesters.k(node)
    }
}
