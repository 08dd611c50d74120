/*
 * Holder that matches no key, so i always throws IllegalStateException.
 */
package ui.node

import androidx.fragment.app.x_2

object EmptyValue : x_2() {
	override fun g(key: LocalKey<*>): Boolean {
        return false
    }

    override fun i(key: DefaultLocalKey<*>): Any? = error("")
}
