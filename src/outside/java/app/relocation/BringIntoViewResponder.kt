/*
 * A target that brings bounds, relative to given coordinates, into view.
 */
package app.relocation

import e1.j_2
import u0.d_2

interface BringIntoViewResponder {

    fun bringIntoView(localCoordinates: j_2, boundsProvider: () -> d_2?)

}
