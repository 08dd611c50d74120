package consumers

/** Takes one result handed on by a screen's listeners. */
fun interface ResultConsumer<T> {
    fun accept(value: T)
}
