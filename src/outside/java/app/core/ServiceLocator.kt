/*
 * Holds one process-wide set of service objects and assembles them into a ComponentRegistry. The
 * field initializers build most services when the single instance is created. The components
 * getter runs on first read, fills in loader, consentForm and adConfig if they are still null, and
 * then builds the registry and caches it.
 */
package app.core

import adconfig.AdConfig
import android.graphics.Paint
import app.directions.DirectionsRpcClient
import app.events.AppHelpers
import app.screens.ScreenRouter
import app.screenshot.ScreenshotCache
import bitmaps.BitmapCache
import com.bumptech.glide.manager.f
import com.google.android.gms.internal.ads.cf0
import com.google.android.gms.internal.ads.r8_2
import configuration.ConfigProvider
import detection.FlutterDetector
import logging.LogSink
import netclient.NetworkClient
import painting.PaintHolder
import preferences.PrefsStore
import registry.ComponentRegistry
import screenshot.ScreenshotQueue
import taldalor.ScreenshotLoader
import timekeeping.Clock
import timing.AppTimer

class ServiceLocator {
  companion object {
    private var sharedInstance: ServiceLocator? = null

    /**
     * The getter is synchronized on the companion, so the null check and creation run as one step
     * and yield a single instance.
     */
    @JvmStatic
    @get:Synchronized
    val instance: ServiceLocator
      get() {
        if (sharedInstance == null) {
          sharedInstance = ServiceLocator()
        }
        return sharedInstance!!
      }
  }

  // Built on first use and cached afterwards.
  val components: ComponentRegistry
    get() {
      val cached = cachedComponents
      if (cached != null) {
        return cached
      }
      // A loader assigned before the first read is reused. Otherwise one is built from cacheStore,
      // requestQueue, prefs, timer and clock and then stored.
      var loader: ScreenshotLoader? = loader
      if (loader == null) {
        loader = ScreenshotLoader(this.cacheStore, this.requestQueue, prefs, timer, clock)
        this.loader = loader
      }
      // Both consentForm and adConfig are created only when null, so values set beforehand are
      // kept.
      if (this.consentForm == null) {
        this.consentForm = cf0()
      }
      if (this.adConfig == null) {
        this.adConfig = AdConfig(ConfigProvider.getInstance())
      }
      val registry = ComponentRegistry(
          timer,
          loader,
          requestManager,
          networkClient,
          analytics,
          bitmapCache,
          paintHolder,
          imageLoader,
          logger,
          ConfigProvider.getInstance(),
          requireNotNull(this.consentForm),
          placement,
          requireNotNull(this.adConfig),
          FlutterDetector.exists("io.flutter.app.FlutterApplication")
              || FlutterDetector.exists("io.flutter.embedding.android.FlutterView")
              || FlutterDetector.exists("io.flutter.embedding.engine.FlutterJNI"),
          r8_2.b()
      )
      // Later reads return this registry even if loader, consentForm or adConfig are reassigned
      // afterwards.
      cachedComponents = registry
      return registry
    }

  /**
   * These initializers run once per ServiceLocator at construction, before components can be read.
   */
  val networkClient = NetworkClient()
  val analytics = DirectionsRpcClient()
  val timer = AppTimer()
  val requestManager = f()
  val imageLoader = AppHelpers()
  val paintHolder = PaintHolder(Paint())
  val requestQueue = ScreenshotQueue()
  val cacheStore = ScreenshotCache()
  val bitmapCache = BitmapCache()
  val placement = ScreenRouter()
  var adConfig: AdConfig? = null
  val prefs = PrefsStore()
  val logger = LogSink()
  val clock = Clock()
  var loader: ScreenshotLoader? = null
  var consentForm: cf0? = null
  var cachedComponents: ComponentRegistry? = null
}
