/*
 * Lazily builds and caches the collaborators of event tracking. Each getter returns its field if
 * set, or else constructs the object, stores it and returns it, taking dependencies from the other
 * getters so that one buffer, rage detector, sink and sender are shared. A synchronized
 * getInstance keeps one process-wide locator. The constructor writes the config into the
 * companion, where getSender and getPipeline read it, so a locator must exist before those run.
 * The getters themselves are not synchronized.
 */
package app.events

import android.os.Build
import android.util.TypedValue
import attributes.AttributeStore
import background.BackgroundRunner
import background.Serializer
import clock.Clock
import core.ContextHolder
import di.DataModule
import legacy.LegacyPlatform
import modern.ModernPlatform
import persistence.EventRepository
import setup.AppConfig
import storage.LocalStore
import timing.Timer
import tracking.TrackingState

/**
 * The config parameter is not kept as a property; init copies it into the companion, so the most
 * recently constructed locator sets the config that all locators read.
 */
class ServiceLocator(config: AppConfig, coroutineConfig: DataModule) {
    var buffer: EventBuffer? = null
    val coroutineConfig: DataModule = coroutineConfig
    var dispatcher: EventDispatcher? = null
    var rageDetector: EventTracker? = null
    var rageConfig: RageClickDetector? = null
    var logger: EventLogger? = null
    var attributes: AttributeStore? = null
    var requestFactory: RequestFactory? = null
    var networkClient: NetworkClient? = null
    var heuristics: Heuristics? = null
    var screenTracker: AppHelpers? = null
    var clock: Clock? = null
    var sender: EventSender? = null
    var pipeline: EventPipeline? = null
    var sink: EventSink? = null
    var sessionManager: SessionManager? = null
    /**
     * Created eagerly for each locator and handed to the rage detector.
     */
    val timer = Timer()
    val store = EventStore()

    /**
     * Picks ModernPlatform on API 33 or higher, LegacyPlatform otherwise. Each call builds a new
     * engine, but the screen tracker is created once and then reused.
     */
    fun createEngine(): EventEngine {
        val wrapper =
            if (Build.VERSION.SDK_INT >= 33) ModernPlatform() else LegacyPlatform()
        val platform = com.mapbox.services.android.navigation.ui.v5.a0_2(wrapper)
        val enabled = EventEngine.enabled
        return EventEngine(
            screenTracker ?: AppHelpers().also{ screenTracker = it }, platform
        )
    }

    /**
     * The network client is cached in its own field, so it is reused even if the sender is built
     * again.
     */
    fun getSender(): EventSender {
        return sender ?: EventSender(
            networkClient ?: NetworkClient(config.timer).also{ networkClient = it }, config.timer
        ).also { sender = it }
    }

    /**
     * The queue and tracking state are created only when the detector is first built, because the
     * detector is cached afterwards.
     */
    fun getRageDetector(): EventTracker {
        return rageDetector ?: EventTracker(
            store, timer, EventQueue(), TrackingState()
        ).also {
            rageDetector = it
        }
    }

    fun getSink(): EventSink {
        return sink ?: EventSink().also{ sink = it }
    }

    /**
     * Arguments are evaluated in order, so rageConfig is set here before getDispatcher runs, and
     * the dispatcher then reuses the same RageClickDetector instead of building a second one.
     */
    fun getPipeline(): EventPipeline {
        if (pipeline == null) {
            pipeline = EventPipeline(
                getEventBuffer(),
                getRageDetector(),
                config.placement,
                config.timer,
                com.google.android.gms.common.api.internal.b1_2(),
                rageConfig ?: run {
                    val values = Settings.rageClickValues
                    val count = values[0]
                    // Divides the second setting by 1000, so 1500 gives 1.5.
                    val window = values[1] / 1000.0f
                    // unit 5 is TypedValue.COMPLEX_UNIT_MM
                    val distance = TypedValue.applyDimension(
                        5, values[2].toFloat(), ContextHolder.context.resources.displayMetrics
                    ).toInt()
                    Loggers.get("rageClickDetector")
                    RageClickDetector(count, window, distance)
                }.also { rageConfig = it },
                getDispatcher(),
                attributes ?: AttributeStore(Globals.attributes).also { attributes = it },
                heuristics ?: Heuristics(
                    getEventBuffer(), getSink(), getRageDetector()
                )
                    .also { heuristics = it }
            )
        }
        return pipeline!!
    }

    fun getEventBuffer(): EventBuffer {
        return buffer ?: EventBuffer().also { buffer = it }
    }

    /**
     * The repository and its store, runner and serializer are cached on the DataModule rather than
     * on the locator. The rage settings block matches the one in getPipeline; whichever getter
     * runs first creates the detector.
     */
    fun getDispatcher(): EventDispatcher {
        return dispatcher ?: EventDispatcher(
            coroutineConfig.repository ?: EventRepository(
                coroutineConfig.store ?: LocalStore().also { coroutineConfig.store = it },
                coroutineConfig.runner
                    ?: BackgroundRunner(kotlinx.coroutines.p0_2.b).also { coroutineConfig.runner = it },
                coroutineConfig.serializer ?: Serializer().also { coroutineConfig.serializer = it }
            ).also { coroutineConfig.repository = it },
            getSender(),
            rageConfig ?: run {
                val values = Settings.rageClickValues
                val count = values[0]
                val window = values[1] / 1000.0f
                // unit 5 is TypedValue.COMPLEX_UNIT_MM
                val distance = TypedValue.applyDimension(
                    5, values[2].toFloat(), ContextHolder.context.resources.displayMetrics
                ).toInt()
                Loggers.get("rageClickDetector")
                RageClickDetector(count, window, distance)
            }.also { rageConfig = it }
        ).also { dispatcher = it }
    }

    companion object {
        /**
         * Reading this before any locator has been constructed throws
         * UninitializedPropertyAccessException.
         */
        lateinit var config: AppConfig
        var instance: ServiceLocator? = null

        /**
         * Synchronizing on the companion means concurrent first calls create only one locator.
         */
        @Synchronized
        fun getInstance(): ServiceLocator {
            if (instance == null) {
                instance = ServiceLocator(AppConfig.getInstance(), DataModule()
                )
            }
            return instance!!
        }
    }

    init {
        ServiceLocator.config = config
    }
}
