/*
 * Adds two no-argument calls, prepare and release, to the SearchServiceBase contract.
 */
package search

interface SearchLifecycle : SearchServiceBase {
    fun release()

    fun prepare()
}
