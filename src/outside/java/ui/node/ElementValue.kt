/*
 * Wraps a single ValueEntry: g matches its key by identity, and i returns its value but throws
 * IllegalStateException for any other key.
 */
package ui.node

import androidx.fragment.app.x_2

class ElementValue(var element: ValueEntry<*>) : x_2() {
    override fun g(key: LocalKey<*>): Boolean {
        return key === element.key
    }

	override fun i(key: DefaultLocalKey<*>): Any? {
		check(key === element.key)
		return element.value
    }
}
