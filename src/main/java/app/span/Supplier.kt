/*
 * Single-method functional interface, so a lambda can supply the nullable value.
 */
package app.span

fun interface Supplier {
    fun getValue(): Any?
}
