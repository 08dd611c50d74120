/*
 * Holds a callback, filtered results and response info until run() hands them to the callback in
 * one call.
 */
package search

import com.android.gpsnavigation.ui.SearchNearby
import model.SearchResult2

class CallbackRunnable(
    callback: SearchNearby.ResultCallback,
    filtered: ArrayList<SearchResult2>,
    responseInfo: SearchResponseInfo
) : Runnable {
    val callback: SearchCallback = callback
    val filtered: List<SearchResult2>
    val responseInfo: SearchResponseInfo

    init {
        this.filtered = filtered
        this.responseInfo = responseInfo
    }

    override fun run() {
        // An empty list is passed as the second argument, so only the filtered results reach the
        // callback.
        callback.onResults(filtered, emptyList(), responseInfo)
    }
}
