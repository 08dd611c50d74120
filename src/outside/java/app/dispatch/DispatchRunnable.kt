/*
 * Runs one deferred action picked by an integer kind, casting the stored target and argument to
 * the types that action needs. Kinds 0 to 2 pass the argument to a ParkHere binding, to a static
 * method on the target's class, or to a GeoJSON source. Kind 3 turns a search engine response into
 * an action that completes the engine's task, and every other kind hands a payload to a callback.
 * The casts are unchecked, so a mismatched target or argument throws ClassCastException only when
 * run() executes. For kind 3, the task's cancelled, done and completed state decides whether
 * anything is delivered.
 */
package app.dispatch

import com.android.gpsnavigation.ui.parkingmanager.ParkHere
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.search.internal.bindgen.Error as CoreError
import com.mapbox.search.internal.bindgen.SearchResponse
import converters.CoreResultConverter
import diagnostics.Assertions
import engine.ConnectionErrorAction
import engine.CoreErrorAction
import engine.FailureAction
import engine.HttpErrorAction
import engine.InternalErrorAction
import engine.MissingTypeErrorAction
import engine.ResultsAction
import engine.SearchEngine
import java.io.IOException
import payload.Payload
import results.RequestContext
import results.ResultFactory
import search.Callback
import search.SearchResponseInfo
import tasks.TaskDispatch
import app.util.BitUtils

/**
 * Runs one of several deferred actions; [kind] selects the action and decides
 * how [target] and [argument] are interpreted.
 */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 writes the address string into the addressText field of the ParkHere
                // binding.
                val parkHere = target as ParkHere
                val address = argument as String
                parkHere.binding.addressText.setText(address)
            }
            1 -> {
                val explorerService = target as com.applovin.exoplayer2.b.g_2.a_2
                val exception = argument as Exception
                // The target and the exception are passed unchanged to the static method on the
                // target's own class.
                com.applovin.exoplayer2.b.g_2.a_2.j(explorerService, exception)
            }
            2 -> {
                val geoJsonSource = target as GeoJsonSource
                val geojson = argument as String
                // The GeoJSON string goes, together with its source, to the source's static method
                // b.
                GeoJsonSource.b(geoJsonSource, geojson)
            }
            3 -> {
                val owner = target as SearchEngine
                val response = argument as SearchResponse
                // Executor and task are read from the engine when run() executes, not when the
                // runnable is built.
                val executor = owner.executor
                val searchRequest = owner.task
                // A cancelled task gets nothing, not even an error action.
                if (searchRequest.isCancelled()) return

                // The context pairs the engine's search context with the response UUID; it reaches
                // each result through the request options built below.
                val requestContext = RequestContext.create(owner.searchContext, response.getResponseUUID())
                try {
                    // Each recognised error type is wrapped in its own action and completes the
                    // task, except REQUEST_CANCELLED, which passes the raw core error through
                    // TaskDispatch.dispatch instead.
                    if (response.getResults().isError()) {
                        val error = response.getResults().getError()
                        if (error == null) {
                            IllegalStateException("CoreSearchResponse.isError == true but error is null".toString(), null)
                            Assertions.report("CoreSearchResponse.isError == true but error is null".toString())
                        } else {
                            val typeInfo = error.getTypeInfo()
                            when (typeInfo) {
                                null -> {
                                    TaskDispatch.complete(searchRequest, executor, MissingTypeErrorAction(IllegalStateException("CoreSearchResponse.error.typeInfo is null")))
                                }
                                CoreError.Type.CONNECTION_ERROR -> {
                                    val connectionError = error.getConnectionError()
                                    // The core message is embedded, so a connection error surfaces
                                    // as an IOException reading "Unable to perform search request:
                                    // " followed by that message.
                                    val exception = IOException("Unable to perform search request: ${connectionError.getMessage()}")
                                    TaskDispatch.complete(searchRequest, executor, ConnectionErrorAction(exception))
                                }
                                CoreError.Type.HTTP_ERROR -> {
                                    // HTTP errors are turned into an exception by
                                    // BitUtils.toException rather than built here.
                                    val exception = BitUtils.toException(error)
                                    TaskDispatch.complete(searchRequest, executor, HttpErrorAction(exception))
                                }
                                CoreError.Type.INTERNAL_ERROR -> {
                                    val internalError = error.getInternalError()
                                    val exception = Exception("Unable to perform search request: ${internalError.getMessage()}")
                                    TaskDispatch.complete(searchRequest, executor, InternalErrorAction(exception))
                                }
                                CoreError.Type.REQUEST_CANCELLED -> {
                                    TaskDispatch.dispatch(searchRequest, executor, CoreErrorAction(error))
                                }
                                else -> {}
                            }
                        }
                    } else {
                        // A missing value throws here, and the catch below turns that into a
                        // FailureAction if the task is still open.
                        val coreResults = response.getResults().getValue() ?: throw IllegalArgumentException("Required value was null.".toString())
                        val coreRequest = response.getRequest()
                        val requestOptions = androidx.activity.r.K(coreRequest, requestContext)
                        // mapNotNull drops every result for which ResultFactory.create returns
                        // null, so the parsed list can be shorter than the core list.
                        val parsedResults = coreResults.mapNotNull { coreResult ->
                            val searchResult = CoreResultConverter.convert(coreResult)
                            ResultFactory.create(searchResult, requestOptions)
                        }
                        val info = SearchResponseInfo(requestOptions, null, false)
                        // With 5 core results and 4 parsed, both id and type lists are reported,
                        // yet the 4 parsed results are still delivered below.
                        if (parsedResults.size != coreResults.size) {
                            val originalInfo = coreResults.map { Pair(it.getId(), it.getTypes()) }
                            val parsedInfo = parsedResults.map { Pair(it.id, it.types) }
                            Assertions.report(("Can't parse some data. Original: $originalInfo, parsed: $parsedInfo, requestOptions: $requestOptions").toString())
                        }
                        TaskDispatch.complete(searchRequest, executor, ResultsAction(owner, parsedResults, info))
                    }
                } catch (e: Exception) {
                    // The exception is absorbed as a FailureAction only when the task is neither
                    // done nor flagged completed; in every other case it is rethrown to the thread
                    // running this runnable.
                    if (!searchRequest.isDone()) {
                        // The completion flag is guarded by the task's own monitor
                        val completed = synchronized(searchRequest) { searchRequest.completed }
                        if (!completed) {
                            TaskDispatch.complete(searchRequest, executor, FailureAction(e))
                            return
                        }
                    }
                    throw e
                }
            }
            else -> {
                // Any kind other than 0 to 3, negative values included, delivers the payload to
                // the callback.
                val callback = target as Callback
                val payload = argument as Payload
                callback.onResult(payload)
            }
        }
    }
}
