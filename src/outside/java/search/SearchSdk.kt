/*
 * Holds SDK-wide dependencies in a singleton and assembles search engines from them.
 * createSearchEngine picks the API type, then builds the core engine, a location-aware wrapper, a
 * suggestions factory and an events-backed search service, and wraps them in a
 * SearchEngineContext. It also creates two registry services on the shared search executor, both
 * attached to the same task group and tracked in one executor list. The lateinit fields must be
 * assigned and initialized must be set before any call, or the call fails.
 */
package search

import android.app.Application
import com.mapbox.common.EventsService
import com.mapbox.common.EventsServiceOptions
import com.mapbox.search.internal.bindgen.EngineOptions
import com.mapbox.search.internal.bindgen.SearchEngine
import common.ApiSettings
import common.FormattedTimeProvider
import common.UuidProvider
import concurrent.SearchConfig
import events.EventJsonParser
import location.LocationEngineAdapter
import location.LocationEngineWrapper
import logger.logWarning
import result.SearchResultFactory
import tasks.attachTask
import telemetry.SearchServiceImpl
import telemetry.SuggestionsProviderFactoryImpl
import com.mapbox.search.internal.bindgen.ApiType as CoreApiType

/**
 * Главный класс SDK для взаимодействия с поисковыми сервисами.
 *
 * SDK нужно инициализировать перед использованием.
 */
public object SearchSdk {

    /**
     * These are lateinit, so reading any of them before assignment throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var application: Application
    internal lateinit var uuidProvider: UuidProvider
    internal lateinit var searchRequestContextProvider: androidx.appcompat.widget.m_2
    internal lateinit var formattedTimeProvider: FormattedTimeProvider
    internal lateinit var searchResultFactory: SearchResultFactory
    internal lateinit var indexableDataProvidersRegistry: IndexableDataProvidersRegistry

    internal lateinit var internalServiceProvider: InternalServicesProviderImpl

    /**
     * Only this object can set it; createSearchEngine checks it before touching
     * internalServiceProvider.
     */
    var initialized: Boolean = false
        private set

    /**
     * Создает [SearchEngineContext] по [параметрам SDK][SearchEngineSettings]. Тип API выбирается
     * по системному свойству `com.mapbox.mapboxsearch.enableSBS`.
     */
    @JvmStatic
    public fun createSearchEngine(
        searchEngineSettings: SearchEngineSettings
    ): SearchEngineContext {
        // This single executor is handed to both registry services and to ApiSettings.
        val executorService = SearchConfig.defaults.searchExecutor
        val callback = NoOpCallback<Unit>()

        val enableSbs = System.getProperty("com.mapbox.mapboxsearch.enableSBS")
        // toBoolean is true only for "true" in any letter case, so "TRUE" selects SBS, while "1"
        // or an unset property selects GEOCODING; AUTOFILL is never chosen here.
        val apiType = if (enableSbs != null && enableSbs.toBoolean()) {
            logWarning("\"com.mapbox.mapboxsearch.enableSBS\" flag is DEPRECATED. Specify ApiType explicitly")
            ApiType.SBS
        } else {
            ApiType.GEOCODING
        }

        val endpointBaseUrl = when (apiType) {
            ApiType.GEOCODING -> searchEngineSettings.geocodingUrl
            ApiType.SBS -> searchEngineSettings.sbsUrl
            // Unreachable with the choice above, but required for an exhaustive when; it would
            // pass a null base URL.
            ApiType.AUTOFILL -> null
        }

        val internalApiType = when (apiType) {
            ApiType.GEOCODING -> CoreApiType.GEOCODING
            ApiType.SBS -> CoreApiType.SBS
            ApiType.AUTOFILL -> CoreApiType.AUTOFILL
        }

        // The same version string is repeated in EventsServiceOptions below, so both must change
        // together.
        val internalEngineOptions = EngineOptions(
            searchEngineSettings.accessToken,
            endpointBaseUrl,
            internalApiType,
            "search-sdk-android/1.0.0-beta.34",
            null
        )

        // The engine gets location through this adapter, while SearchServiceImpl receives the raw
        // locationEngine.
        val locationEngineAdapter = LocationEngineAdapter(application, searchEngineSettings.locationEngine)
        val internalEngineSettings = LocationEngineWrapper(locationEngineAdapter)

        val internalSearchEngine =
            SearchEngine(internalEngineOptions, internalEngineSettings)

        // One parser instance is shared by the suggestions factory and the search service.
        val eventJsonParser = EventJsonParser()
        val suggestionsProviderFactory = SuggestionsProviderFactoryImpl(
            uuidProvider,
            internalSearchEngine,
            eventJsonParser,
            formattedTimeProvider
        )

        val eventsServiceOptions = EventsServiceOptions(
            searchEngineSettings.accessToken,
            "search-sdk-android/1.0.0-beta.34",
            null
        )

        val eventsService = EventsService(eventsServiceOptions)

        val mapboxSearchService = SearchServiceImpl(
            application,
            eventsService,
            eventJsonParser,
            suggestionsProviderFactory,
            searchEngineSettings.locationEngine
        )

        // error throws IllegalStateException; this check guards the internalServiceProvider read
        // below.
        if (!initialized) error("Initialize MapboxSearchSdk first")

        val searchEngineContext = SearchEngineContext(
            apiType = apiType,
            apiConfig = searchEngineSettings,
            searchService = mapboxSearchService,
            internalSearchEngine = internalSearchEngine,
            internalServicesProvider = internalServiceProvider.getInternalServicesProvider(),
            requestContextProvider = searchRequestContextProvider,
            searchResultFactory = searchResultFactory,
            indexableDataProvidersRegistry = indexableDataProvidersRegistry
        )

        // ApiSettings gathers the task group and executor list that both registry services below
        // join.
        val apiServices = ApiSettings(executorService, callback)

        if (!initialized) error("Initialize MapboxSearchSdk first")

        // The engine search service is created and registered first, then the telemetry one; each
        // is attached to the task group and also added to executorServices.
        val engineDataProvider = internalServiceProvider.getEngineSearchServiceFactory()
        val registry = searchEngineContext.indexableDataProvidersRegistry
        val registeredEngine = searchEngineContext.internalSearchEngine
        val engineSearchService =
            registry.create(engineDataProvider, registeredEngine, executorService, apiServices)
        attachTask(apiServices.taskGroup, engineSearchService)
        apiServices.executorServices.add(engineSearchService)

        if (!initialized) error("Initialize MapboxSearchSdk first")

        val dataProvider = internalServiceProvider.getDataProvider()
        val telemetryService =
            registry.create(dataProvider, registeredEngine, executorService, apiServices)
        attachTask(apiServices.taskGroup, telemetryService)
        apiServices.executorServices.add(telemetryService)

        return searchEngineContext
    }
}
