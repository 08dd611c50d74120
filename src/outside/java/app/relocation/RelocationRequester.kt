/*
 * Suspending request to bring a rect, or the whole child when null, into view.
 */
package app.relocation

import u0.d_2

interface RelocationRequester {


    suspend fun bringChildIntoView(rect: d_2?)
}
