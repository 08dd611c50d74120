package search

import model.SearchResult2

/**
 * Receives one search's results together with the response info that describes them.
 */
interface SearchResultsCallback {
    fun onResults(results: List<SearchResult2>, info: SearchResponseInfo)

    fun onError(e: Exception)
}
