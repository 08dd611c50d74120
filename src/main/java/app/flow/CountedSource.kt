/*
 * Pairs a Flow of values with an Int count read alongside it.
 */
package app.flow

import kotlinx.coroutines.flow.Flow

interface CountedSource<T> {
    val flow: Flow<T>
    val count: Int
}
