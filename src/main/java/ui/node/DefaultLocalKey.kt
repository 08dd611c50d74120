/*
 * Declares the concrete key kind, built from a factory that produces its default value.
 */
package ui.node

class DefaultLocalKey<T>(defaultFactory: () -> T) : LocalKey<T>(defaultFactory)
