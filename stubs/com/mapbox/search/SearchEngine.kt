/*
 * Stand-in for the Mapbox Search SDK (com.mapbox.search): answers come from the place list in the app's asset
 * mapbox_search_places.json. A query matches a place whose category is it or whose name holds it (case ignored; a
 * category search matches the category alone); matches are
 * ordered by distance from the device's last known fix and those farther than 50 km are dropped. Callbacks run on
 * the executor given (the main thread by default).
 */
package com.mapbox.search

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.mapbox.geojson.Point
import com.mapbox.search.result.SearchAddress
import com.mapbox.search.result.SearchResult
import com.mapbox.search.result.SearchSuggestion
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import org.json.JSONArray
import java.util.concurrent.Executor

class SearchEngineSettings(val accessToken: String)

class SearchOptions(val proximity: Point? = null, val limit: Int? = null)

class CategorySearchOptions(val proximity: Point? = null, val limit: Int? = null)

class ResponseInfo internal constructor(val query: String)

interface SearchCallback {
    fun onResults(results: List<SearchResult>, responseInfo: ResponseInfo)
    fun onError(e: Exception)
}

interface SearchSuggestionsCallback {
    fun onSuggestions(suggestions: List<SearchSuggestion>, responseInfo: ResponseInfo)
    fun onError(e: Exception)
}

interface SearchMultipleSelectionCallback {
    fun onResult(suggestions: List<SearchSuggestion>, results: List<SearchResult>, responseInfo: ResponseInfo)
    fun onError(e: Exception)
}

interface AsyncOperationTask {
    val isCancelled: Boolean
    fun cancel()
}

class SearchEngine private constructor(val settings: SearchEngineSettings) {
    private val mainExecutor = Executor { Handler(Looper.getMainLooper()).post(it) }

    fun search(query: String, options: SearchOptions, executor: Executor, callback: SearchSuggestionsCallback): AsyncOperationTask {
        val task = Task()
        // The lookup itself, including reading and parsing the asset, also runs on the given
        // executor, which is the main thread by default. The SDK does its searching in the
        // background and uses the executor only for the callback.
        executor.execute {
            if (task.isCancelled) return@execute
            try {
                val suggestions = find(query, options).map { SearchSuggestion(it.name, it.address, it) }
                callback.onSuggestions(suggestions, ResponseInfo(query))
            } catch (e: Exception) {
                callback.onError(e)
            }
        }
        return task
    }

    fun search(query: String, options: SearchOptions, callback: SearchSuggestionsCallback) = search(query, options, mainExecutor, callback)

    fun search(categoryName: String, options: CategorySearchOptions, executor: Executor, callback: SearchCallback): AsyncOperationTask {
        val task = Task()
        executor.execute {
            if (task.isCancelled) return@execute
            try {
                callback.onResults(find(categoryName, SearchOptions(options.proximity, options.limit), category = true), ResponseInfo(categoryName))
            } catch (e: Exception) {
                callback.onError(e)
            }
        }
        return task
    }

    fun select(suggestions: List<SearchSuggestion>, executor: Executor, callback: SearchMultipleSelectionCallback): AsyncOperationTask {
        val task = Task()
        // Each suggestion already carries its result, so selecting makes no request. The SDK
        // instead retrieves the chosen suggestions from its server.
        executor.execute { if (!task.isCancelled) callback.onResult(suggestions, suggestions.map { it.result }, ResponseInfo("")) }
        return task
    }

    fun select(suggestions: List<SearchSuggestion>, callback: SearchMultipleSelectionCallback) = select(suggestions, mainExecutor, callback)

    private class Task : AsyncOperationTask {
        override var isCancelled = false
        override fun cancel() { isCancelled = true }
    }

    @SuppressLint("MissingPermission")
    private fun find(query: String, options: SearchOptions, category: Boolean = false): List<SearchResult> {
        val app = SearchSdkInitializer.appContext
        val here = options.proximity ?: try {
            val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
                ?.let { Point.fromLngLat(it.longitude, it.latitude) }
        } catch (e: SecurityException) { null }
        val json = JSONArray(app.assets.open("mapbox_search_places.json").bufferedReader().use { it.readText() })
        val q = query.trim().lowercase()
        val matches = (0 until json.length()).map { json.getJSONObject(it) }.filter { o ->
            val categories = o.getJSONArray("categories")
            (!category && o.getString("name").lowercase().contains(q)) || (0 until categories.length()).any { categories.getString(it).lowercase() == q }
        }.map { o ->
            val point = Point.fromLngLat(o.getDouble("lng"), o.getDouble("lat"))
            SearchResult(o.getString("name"), point, SearchAddress(o.getString("street"), o.getString("place"), o.getString("country")))
        }
        val near = if (here == null) matches else matches
            .map { it to TurfMeasurement.distance(here, it.coordinate!!, TurfConstants.UNIT_KILOMETERS) }
            .filter { it.second <= 50.0 }.sortedBy { it.second }.map { it.first }
        return near.take(options.limit ?: 10)
    }

    companion object {
        @JvmStatic
        fun createSearchEngine(settings: SearchEngineSettings) = SearchEngine(settings)
    }
}
