/*
 * Contract for looking up the value supplied for a default-value key.
 */
package ui.node

interface ValueProvider {
	fun provideValue(key: DefaultLocalKey<*>): Any?
}
