package app.flow

import on.h_2

/**
 * Implementations expose both a flow of T and a count; neither is derived from the other here.
 */
interface CountedSource<T> {
    val flow: h_2<T>
    val count: Int
}
