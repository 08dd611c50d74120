/*
 * Base key type that keeps the factory producing its default value.
 */
package ui.node

abstract class LocalKey<T>(val factory: () -> T)
