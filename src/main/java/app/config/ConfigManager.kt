/*
 * Loads ad and app-update settings into the shared AdsManager.adConfig and caches them in private
 * preferences. fetchRemoteConfig starts an unthrottled Firebase fetch-and-activate and passes the
 * task to ConfigFetchListener. FetchValuesTask copies non-blank fetched values into adConfig,
 * stages every value in the shared editor, commits once, and sets the AdRegistry delays in
 * milliseconds. FetchFailureHandler falls back to loadAdSettings, which rebuilds adConfig from
 * that cache or from built-in defaults.
 */
package app.config

import android.content.Context
import android.util.Log
import app.map.liveearth.ConfigFetchListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import veltelix.app.ads.AdRegistry
import veltelix.app.ads.AdsManager

class ConfigManager(context: Context) {

    /**
     * Named after the package, so every ConfigManager in the same app shares one cache.
     */
    private val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    /**
     * Created once and shared with FetchValuesTask, whose puts all stay pending here until its
     * single apply.
     */
    private val editor = prefs.edit()

    fun fetchRemoteConfig(remoteConfig: FirebaseRemoteConfig) {
        val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
        // Zero lets every call go to the server instead of returning Firebase's throttled cached
        // result.
        settingsBuilder.setMinimumFetchIntervalInSeconds(0L)
        val settings = settingsBuilder.build()
        remoteConfig.setConfigSettingsAsync(settings)
        // fetchAndActivate yields a Task of Boolean; the unchecked cast only changes its static
        // type so that ConfigFetchListener can be attached.
        @Suppress("UNCHECKED_CAST")
        (remoteConfig.fetchAndActivate() as Task<Any?>).addOnCompleteListener(ConfigFetchListener(this, remoteConfig))
    }

    /**
     * A key that was never cached gets the default given here; for example, Shimmer_Removal_Time
     * defaults to "15", which is stored as 15000 ms.
     */
    fun loadAdSettings() {
        try {
            val adsManager = AdsManager.adConfig
            synchronized(adsManager) {
                // A cached non-number, including the blank string FetchValuesTask stores for an
                // unset remote key, makes toInt throw. The catch then leaves this field and all
                // later ones unchanged, while earlier fields keep their new values.
                adsManager.bannerReloadCounter = prefs.getString("BannerAd_Reload_Counter", "3")!!.toInt()
                adsManager.nativeReloadCounter = prefs.getString("NativeAd_Reload_Counter", "3")!!.toInt()
                adsManager.interstitialReloadCounter = prefs.getString("InterstitialAd_Reload_Counter", "3")!!.toInt()
                adsManager.bannerRequestDelay = prefs.getString("BannerAd_Request_Delay", "3")!!
                adsManager.nativeRequestDelay = prefs.getString("NativeAd_Request_Delay", "3")!!
                adsManager.interstitialRequestDelay = prefs.getString("InterstitialAd_Request_Delay", "3")!!
                adsManager.shimmerRemovalTime = prefs.getString("Shimmer_Removal_Time", "15")!!.toLong() * 1000
                adsManager.isInAppUpdateOn = prefs.getString("App_Update_Dialog", "on")!!
                adsManager.appUpdateType = prefs.getString("LEM_InApp_Update_Type", "1")!!
                // Always cleared here rather than read from the cached NativeAd_Parameter_JSON;
                // FetchValuesTask sets it from a fetch.
                adsManager.nativeAdParameter = ""
                adsManager.splashInterstitialAd = prefs.getString("Splash_Interstitial_Ad", "on")!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies fetched values: a key updates adConfig only when its value is not blank, but is cached
     * in preferences regardless.
     */
    internal class FetchValuesTask(private val configManager: ConfigManager, private val remoteConfig: FirebaseRemoteConfig) {

        /**
         * getString returns the activated value, or an empty string for a key with no value; the
         * isBlank checks treat that as keeping the current field.
         */
        fun invokeSuspend() {
            // Fetch and update values for each key
            var nativeCounter = remoteConfig.getString("NativeAd_Reload_Counter")
            if (!nativeCounter.isBlank()) {
                // A non-blank non-number such as "3s" throws NumberFormatException, which is not
                // caught here. Later keys and the apply are then skipped, while earlier puts stay
                // pending in the shared editor.
                AdsManager.adConfig.nativeReloadCounter = nativeCounter.toInt()
            }
            configManager.editor.putString("NativeAd_Reload_Counter", nativeCounter)

            var bannerCounter = remoteConfig.getString("BannerAd_Reload_Counter")
            if (!bannerCounter.isBlank()) {
                AdsManager.adConfig.bannerReloadCounter = bannerCounter.toInt()
            }
            configManager.editor.putString("BannerAd_Reload_Counter", bannerCounter)

            var interstitialCounter = remoteConfig.getString("InterstitialAd_Reload_Counter")
            if (!interstitialCounter.isBlank()) {
                AdsManager.adConfig.interstitialReloadCounter = interstitialCounter.toInt()
            }
            configManager.editor.putString("InterstitialAd_Reload_Counter", interstitialCounter)

            var shimmerRemovalTime = remoteConfig.getString("Shimmer_Removal_Time")
            if (!shimmerRemovalTime.isBlank()) {
                // Seconds become milliseconds via an Int parse, so "20" gives 20000. A value past
                // the Int range throws here, though loadAdSettings parses the same key with
                // toLong.
                AdsManager.adConfig.shimmerRemovalTime = shimmerRemovalTime.toInt().toLong() * 1000
            }
            configManager.editor.putString("Shimmer_Removal_Time", shimmerRemovalTime)

            var bannerRequestDelay = remoteConfig.getString("BannerAd_Request_Delay")
            if (!bannerRequestDelay.isBlank()) {
                AdsManager.adConfig.bannerRequestDelay = bannerRequestDelay
            }
            configManager.editor.putString("BannerAd_Request_Delay", bannerRequestDelay)

            var nativeRequestDelay = remoteConfig.getString("NativeAd_Request_Delay")
            if (!nativeRequestDelay.isBlank()) {
                AdsManager.adConfig.nativeRequestDelay = nativeRequestDelay
            }
            configManager.editor.putString("NativeAd_Request_Delay", nativeRequestDelay)

            var interstitialRequestDelay = remoteConfig.getString("InterstitialAd_Request_Delay")
            if (!interstitialRequestDelay.isBlank()) {
                AdsManager.adConfig.interstitialRequestDelay = interstitialRequestDelay
                Log.d("RequestSchedulerModule", "interstitial delay : $interstitialRequestDelay ")
            }
            configManager.editor.putString("InterstitialAd_Request_Delay", interstitialRequestDelay)

            var nativeParameterJson = remoteConfig.getString("NativeAd_Parameter_JSON")
            if (!nativeParameterJson.isBlank()) {
                AdsManager.adConfig.nativeAdParameter = nativeParameterJson
            }
            configManager.editor.putString("NativeAd_Parameter_JSON", nativeParameterJson)

            var inAppUpdateDialog = remoteConfig.getString("App_Update_Dialog")
            if (!inAppUpdateDialog.isBlank()) {
                AdsManager.adConfig.isInAppUpdateOn = inAppUpdateDialog
            }
            configManager.editor.putString("App_Update_Dialog", inAppUpdateDialog)

            var inAppUpdateType = remoteConfig.getString("LEM_InApp_Update_Type")
            if (!inAppUpdateType.isBlank()) {
                AdsManager.adConfig.appUpdateType = inAppUpdateType
            }
            configManager.editor.putString("LEM_InApp_Update_Type", inAppUpdateType)

            var splashInterstitialAd = remoteConfig.getString("Splash_Interstitial_Ad")
            if (!splashInterstitialAd.isBlank()) {
                AdsManager.adConfig.splashInterstitialAd = splashInterstitialAd
            }
            configManager.editor.putString("Splash_Interstitial_Ad", splashInterstitialAd)

            // Anything that is not a boolean counts as false
            val shouldShowConsent = remoteConfig.getBoolean("Should_Show_Consent_InPro")

            // Update AdsManager and SharedPreferences
            AdsManager.adConfig.shouldShowConsentDialogInPro = shouldShowConsent
            configManager.editor.putBoolean("Should_Show_Consent_InPro", shouldShowConsent)
            // One asynchronous write commits every staged put, so the cache mirrors this whole
            // fetch, blank values included.
            configManager.editor.apply()

            // Parsed from adConfig rather than the fetched strings, so a blank remote delay falls
            // back to the value already held; for example, the default "3" gives 3000 below. A
            // non-number throws after the cache has been written.
            val bannerSeconds = Integer.parseInt(AdsManager.adConfig.bannerRequestDelay).toLong()
            val nativeSeconds = Integer.parseInt(AdsManager.adConfig.nativeRequestDelay).toLong()
            val interstitialSeconds = Integer.parseInt(AdsManager.adConfig.interstitialRequestDelay).toLong()
            AdRegistry.apply {
                nativeDelay = nativeSeconds * 1000
                bannerDelay = bannerSeconds * 1000
                interstitialDelay = interstitialSeconds * 1000
            }
        }
    }

    /**
     * On a non-null Throwable it restores settings from the cache and then prints the trace; on
     * null it does nothing.
     */
    internal class FetchFailureHandler(private val configManager: ConfigManager) : Function1<Throwable?, Unit> {
        override fun invoke(it: Throwable?) {
            it?.let { configManager.loadAdSettings() }
            (it ?: return).printStackTrace()
        }
    }
}
