/*
 * Node element that carries one typed key and its value.
 */
package ui.node

import modifier.Transform

interface ValueEntry<T> : Transform.Element {
    val key: DefaultLocalKey<T>

    val value: T
}
