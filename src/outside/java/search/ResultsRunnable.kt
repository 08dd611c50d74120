/*
 * Holds a callback, two result lists and response info so that run() can hand all three to the
 * callback together.
 */
package search

import com.android.gpsnavigation.ui.SearchNearby
import model.SearchResult2

class ResultsRunnable(
    callback: SearchNearby.ResultCallback,
    filtered: ArrayList<SearchResult2>,
    results: ArrayList<SearchResult2>,
    responseInfo: SearchResponseInfo
) : Runnable {
    val callback: SearchCallback = callback
    val filtered: List<SearchResult2>
    val results: List<SearchResult2>
    val responseInfo: SearchResponseInfo

    init {
        this.filtered = filtered
        this.results = results
        this.responseInfo = responseInfo
    }

    override fun run() {
        // Unlike CallbackRunnable, this passes both the filtered list and the full results list.
        callback.onResults(filtered, results, responseInfo)
    }
}
