/*
 * Builds a SearchEngine from a data provider, native engine, executor and API settings; every
 * argument and the result may be null.
 */
package search

import com.mapbox.search.internal.bindgen.SearchEngineInterface
import java.util.concurrent.Executor
import data.SearchDataProvider
import settings.ApiSettings

interface SearchEngineFactory {
    fun create(dataProvider: SearchDataProvider?, nativeSearchEngine: SearchEngineInterface?, engineExecutor: Executor?, delegateProvider: ApiSettings?): SearchEngine?
}
