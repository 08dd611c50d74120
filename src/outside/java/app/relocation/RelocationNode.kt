/*
 * Concrete RelocationNode with nothing added to RelocationModifierNode.
 */
package app.relocation

class RelocationNode(defaultParent: ViewRectRequester) :
    RelocationModifierNode(defaultParent) {


}
