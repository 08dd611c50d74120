/*
 * Wraps defaultCount in a CountValue and exposes its a field as count.
 */
package app.counter

internal class CountHolder(
    private val predicate: (CountValue) -> Boolean,
    defaultCount: Int
) : CountProvider {
    private val state = e7.a_2.r(CountValue(defaultCount))

    override val count get() = state.value.a

}
