/*
 * Holds the local RelocationModifierNode reads for its parent responder; defaults to null.
 */
package app.relocation

import ui.node.i_2

object RelocationLocals {
    val RelocationLocal = i_2<BringIntoViewResponder?> { null }

}
