/*
 * Starts a text search each time it is invoked with a SearchRequest. Each call builds a new
 * RequestContext from the navigation handle and two time values. It converts requestOptions to
 * SearchOptions and gives the engine a SearchEngineCallback that carries the request, that
 * context, the executor and the engine context's collaborators.
 */
package search

import androidx.activity.r
import com.mapbox.search.internal.bindgen.SearchOptions
import concurrent.SearchExecutor
import engine.SearchEngineCallback
import model.RequestContext
import settings.TimeProvider
import time.DateProvider

class SearchRequestHandler(
    val engineContext: SearchEngineContext,
    val query: String,
    val requestOptions: SearchRequestOptions,
    val executor: SearchExecutor
) : Function1<SearchRequest, Unit> {
    override fun invoke(request: SearchRequest) {
        val requestContextProvider = engineContext.requestContextProvider
        val apiType = engineContext.navigationHandle
        // The request context combines the API type with the provider's current values
        val initTimeElapsed = (requestContextProvider.c as TimeProvider).initTimeElapsed()
        val timeSinceInit = (requestContextProvider.d as DateProvider).timeSinceInit()
        val searchRequestContext = RequestContext(apiType, initTimeElapsed, timeSinceInit, null)
        val options: SearchOptions = r.J(requestOptions)
        // The second search argument is always an empty list here.
        engineContext.searchEngine.search(
            query, emptyList(), options, SearchEngineCallback(
                engineContext.navigationHandle,
                engineContext.searchEngine,
                engineContext.coroutineScopeWrapper,
                engineContext.dataProvider,
                executor,
                engineContext.delegateProvider,
                request,
                searchRequestContext
            )
        )
    }
}
