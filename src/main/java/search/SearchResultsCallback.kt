/*
 * Receives a list of Mapbox search results with their response info, or an exception.
 */
package search

import com.mapbox.search.ResponseInfo
import com.mapbox.search.result.SearchResult

interface SearchResultsCallback {
    fun onResults(results: List<SearchResult>, info: ResponseInfo)

    fun onError(e: Exception)
}
