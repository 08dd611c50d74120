/*
 * Batches requests to re-read local values after a key changes and runs them in one callback
 * posted through owner. Each request pairs a starting node with a key. The callback walks the
 * descendants of each attached start, gathers every reading node into one set and invalidates each
 * of them once. The paired vectors must be filled in step.
 */
package ui.node

import collection.MutableVector
import layout.ElementNode
import layout.LayoutNode
import layout.NodeTraversal
import layout.Owner
import modifier.Transform

class InvalidationTracker(val owner: Owner) {
    /**
     * Kept parallel by index with pendingKeys, so entry i of both forms one request that starts
     * below an ElementNode.
     */
    val pendingNodes = MutableVector<ElementNode>(arrayOfNulls(16))

    val pendingKeys = MutableVector<LocalKey<*>>(arrayOfNulls(16))

    /**
     * Kept parallel by index with pendingValues; the walk starts below each LayoutNode's head
     * node.
     */
    val pendingModifiers = MutableVector<LayoutNode>(arrayOfNulls(16))

    val pendingValues = MutableVector<LocalKey<*>>(arrayOfNulls(16))

    /**
     * Keeps at most one callback posted; it is reset at the callback's start so that requests
     * added while it runs schedule another.
     */
    var isScheduled = false

    fun scheduleInvalidation() {
        if (!isScheduled) {
            isScheduled = true
            owner.post {
                isScheduled = false
                // collect
                val affected = hashSetOf<ElementNode>()
                if (pendingModifiers.size > 0) {
                    val modifiers = pendingModifiers.content
                    val values = pendingValues.content
                    var i = 0
                    val size = pendingModifiers.size
                    while (i < size) {
                        val modifier = modifiers[i] as LayoutNode
                        val key = values[i] as LocalKey<*>
                        val root = modifier.nodes.head
                        // Detached starts are skipped because collectAffected requires an attached
                        // node.
                        if (root.isAttached) {
                            collectAffected(root, key, affected)
                        }
                        i++
                    }
                }
                pendingModifiers.clear()
                pendingValues.clear()
                if (pendingNodes.size > 0) {
                    val nodes = pendingNodes.content
                    val keys = pendingKeys.content
                    var i = 0
                    val size = pendingNodes.size
                    while (i < size) {
                        val node = nodes[i] as ElementNode
                        val key = keys[i] as LocalKey<*>
                        if (node.isAttached) {
                            collectAffected(node, key, affected)
                        }
                        i++
                    }
                }
                pendingNodes.clear()
                pendingKeys.clear()
                // invalidate
                for (node in affected) {
                    node.invalidateLocalReads()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun collectAffected(node: Transform.Node, key: LocalKey<*>, set: HashSet<ElementNode>) {
            check(node.node.isAttached)
            val stack = MutableVector<Transform.Node>(arrayOfNulls(16))
            val child = node.node.child
            if (child == null) {
                NodeTraversal.addChildren(stack, node.node)
            } else {
                stack.add(child)
            }
            outer@ while (stack.isNotEmpty()) {
                val element = stack.removeAt(stack.size - 1)
                // kind bit 0x20 marks nodes that may provide local values
                if ((element.aggregateChildKinds and 0x20) != 0) {
                    var current: Transform.Node? = element
                    while (current != null) {
                        if ((current.kinds and 0x20) != 0) {
                            val provided = if (current is FragmentProvider) {
                                // The reader is recorded before the match test, so a node that
                                // both reads and provides the key is still invalidated.
                                if (current is ElementNode && current.element is ProvidingNode && key in current.readKeys) {
                                    set.add(current)
                                }
                                // Example: an ElementValue holder whose entry key is this key
                                // returns true and cuts off the subtree, while EmptyValue returns
                                // false and the walk goes on.
                                current.fragment.g(key)
                            } else {
                                false
                            }

                            // a node that provides the key hides its subtree
                            if (provided) {
                                continue@outer
                            }
                        }
                        current = current.child
                    }
                }
                NodeTraversal.addChildren(stack, element)
            }
        }
    }
}
