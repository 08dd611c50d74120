/*
 * Runs the splash screen, which shows a loading view until it swaps it for an agreement section
 * with a continue button and a privacy-policy link. When online, a background thread subscribes to
 * messaging, refreshes app data and fetches Firebase Remote Config, whose callback copies ad keys
 * into PowerPreference and then starts ad loading plus a fallback timer. The companion holds the
 * views, the timer's handler and runnable, and a load flag as static state, so
 * onNativeLoadListener can reach them without an instance: it cancels the timer, shows whichever
 * splash native ad is ready and reveals the agreement after a short delay. onResume cancels any
 * pending timer, and onDestroy releases the splash native ads and resets the network flags.
 */
package com.android.gpsnavigation.activities

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.android.gpsnavigation.AppConstants
import com.android.gpsnavigation.R
import com.android.gpsnavigation.ads_manager.Interstitial_Ads
import com.android.gpsnavigation.ads_manager.MoPubInterstitialAds
import com.android.gpsnavigation.ads_manager.Native_Ads
import com.android.gpsnavigation.ads_manager.Start_IO_Ads
import com.android.gpsnavigation.utils.RouteAdsManager
import com.facebook.ads.NativeAdLayout
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.gpsnavigation.customnotification.services.FcmFireBaseID
import com.preference.PowerPreference
import kotlin.concurrent.thread

class SplashActivity : AppCompatActivity() {
    /**
     * Assigned only inside setupRemoteConfig, so reading it before that call throws an
     * uninitialized-property exception.
     */
    lateinit var fbRemoteConfig: FirebaseRemoteConfig
    var cacheExpiration = 3600
    companion object {
        /**
         * These views are written in onCreate and replaced by each new instance, so the static
         * listener always touches the latest activity's layout.
         */
        lateinit var adFrame: NativeAdLayout
        lateinit var admobAdFrame: FrameLayout
        lateinit var mContext: Context
        lateinit var loadingLayout: LinearLayout
        lateinit var agreementSection: LinearLayout
        /**
         * Acts only when AppConstants.admob and AppConstants.fb are each 0 or 1 and data is
         * loaded; after onDestroy sets both to -1, a call does nothing. The Admob native wins over
         * the Facebook one, and the template key "slctr" (any case) picks the Lctr layout, any
         * other value the Hctr one. The agreement appears after impression_timer_splash_native
         * milliseconds, 2000 when unset.
         */
        fun onNativeLoadListener() {
            if (((AppConstants.admob == 1 && AppConstants.fb == 1) || (AppConstants.admob == 0 && AppConstants.fb == 0) || (AppConstants.admob == 1 && AppConstants.fb == 0 ) || (AppConstants.admob == 0 && AppConstants.fb == 1)) && AppConstants.isDataLoaded) {
                if (PowerPreference.getDefaultFile().getBoolean("is_first_time", true)) {
                    PowerPreference.getDefaultFile().putBoolean("is_first_time", false)
                }
                isAdLoaded = true
                // Cancels the fallback timer so it cannot also reveal the agreement while the
                // native ad is being shown.
                if (handler != null && runnable != null) {
                    handler?.removeCallbacks(runnable as Runnable)
                }
                if (RouteAdsManager.getAdmobNative() != null) {
                    admobAdFrame.visibility = View.VISIBLE
                    adFrame.visibility = View.GONE
                    if (PowerPreference.getDefaultFile().getString(AppConstants.am_native_splash_template).equals("slctr", true)) {
                        RouteAdsManager.getInstance().populateUnifiedNativeAdLctr(mContext, RouteAdsManager.getAdmobNative()!!, admobAdFrame)
                    } else {
                        RouteAdsManager.getInstance().populateUnifiedNativeAdHctr(mContext, RouteAdsManager.getAdmobNative()!!, admobAdFrame)
                    }
                } else if (RouteAdsManager.getFbNativeSplash() != null) {
                    // A Facebook ad object that exists but has not finished loading is treated
                    // like no ad, so both frames stay hidden.
                    if (RouteAdsManager.getFbNativeSplash()!!.isAdLoaded) {
                        admobAdFrame.visibility = View.GONE
                        adFrame.visibility = View.VISIBLE
                        if (PowerPreference.getDefaultFile().getString(AppConstants.fb_native_splash_template).equals("slctr", true)) {
                            RouteAdsManager.getInstance().inflateFbAdLctr(mContext, RouteAdsManager.getFbNativeSplash()!!, adFrame)
                        } else {
                            RouteAdsManager.getInstance().inflateFbAdHctr(mContext, RouteAdsManager.getFbNativeSplash()!!, adFrame)
                        }

                    } else {
                        admobAdFrame.visibility = View.GONE
                        adFrame.visibility = View.GONE
                    }
                } else {
                    admobAdFrame.visibility = View.GONE
                    adFrame.visibility = View.GONE
                }
                Handler().postDelayed({
                    loadingLayout.visibility = View.INVISIBLE
                    agreementSection.visibility = View.VISIBLE
                }, PowerPreference.getDefaultFile().getLong(AppConstants.impression_timer_splash_native, 2000))
            }
        }
        /**
         * Set by startTimer and read by onResume and onNativeLoadListener to cancel the pending
         * reveal.
         */
        var handler: Handler? = null
        var runnable: Runnable? = null
        var isAdLoaded = false
        /** Set when the user leaves through the exit dialog's Yes. */
        var firstLaunch = false
    }

    /**
     * All four views are hidden or shown here before any network work, so the user first sees only
     * the loading layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.route_activity_splash)
        adFrame = findViewById(R.id.ad_frame)
        admobAdFrame = findViewById(R.id.admob_ad_frame)
        mContext = this@SplashActivity
        loadingLayout = findViewById(R.id.loading_layout)
        agreementSection = findViewById(R.id.agreement_section)
        loadingLayout.visibility = View.VISIBLE
        agreementSection.visibility = View.GONE
        adFrame.visibility = View.GONE
        admobAdFrame.visibility = View.GONE

        if (AppConstants.checkConnection(mContext)){
            // Network and config work runs off the main thread; setupRemoteConfig's listener is
            // bound to this activity, so its callback comes back on the main thread, where loadAds
            // creates its Handler.
            thread(start = true){
                FcmFireBaseID.subscribeToTopic()
                AppConstants.loadUpdatedData()
                setupRemoteConfig()
            }

        }else{
            // Offline, no ads load and no timer starts, so the agreement is shown at once.
            loadingLayout.visibility = View.INVISIBLE
            agreementSection.visibility = View.VISIBLE
        }

        // A returning user, whose is_first_time flag was cleared by an earlier native load, counts
        // as having data so onNativeLoadListener can act.
        if (!PowerPreference.getDefaultFile().getBoolean("is_first_time", true)){
            AppConstants.isDataLoaded = true
        }
        findViewById<Button>(R.id.continueButton).setOnClickListener {
            // All four permissions must be granted to go straight to MainActivity; if any one is
            // missing the permission screen opens instead. The splash activity itself is not
            // finished here.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                val mainIntent = Intent(
                        this,
                        MainActivity::class.java
                )
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(mainIntent)
            } else {
                val mainIntent = Intent(
                        this,
                        RoutePermissionActivity::class.java
                )
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(mainIntent)
            }
        }
        findViewById<TextView>(R.id.privacy_policy).setOnClickListener {
            showPrivacyDialog()
        }


    }

     /**
      * Called on the background thread from onCreate; it chains settings, defaults from
      * R.xml.apis, and fetchAndActivate.
      */
     fun setupRemoteConfig(){
        fbRemoteConfig = Firebase.remoteConfig

        val configSettings = remoteConfigSettings {
            // With a 5-second interval, a relaunch more than 5 seconds after the last fetch asks
            // the server again rather than using the cached values.
            minimumFetchIntervalInSeconds = 5
        }
        fbRemoteConfig.setConfigSettingsAsync(configSettings)
        fbRemoteConfig.setDefaultsAsync(R.xml.apis)
        fbRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this) { task ->
                    if (task.isSuccessful) {
                        // Each value is read under the same key it is stored under in
                        // PowerPreference.
                        val vrp_Admob_Native = fbRemoteConfig.getString("Admob_VRP_Native_New")
                        val vrp_Admob_Interstitial = fbRemoteConfig.getString("Admob_VRP_Interstitial_New")
                        val vrp_Interstitial_Back = fbRemoteConfig.getString("VRP_Interstitial_Back")
                        val vrp_Baner_All = fbRemoteConfig.getString("VRP_Baner_All")
                        val vrp_Native_Top = fbRemoteConfig.getString("VRP_Native_Top")
                        val vrp_Native_Compass = fbRemoteConfig.getString("VRP_Native_Banner_Compass")
                        val ADM_LEM_Interstitial_ID = fbRemoteConfig.getString("ADM_LEM_Interstitial_New")
                        val FB_LEM_Native_Custom = fbRemoteConfig.getString("FB_LEM_Native_Custom")
                        val ADM_LEM_Native_ID = fbRemoteConfig.getString("ADM_LEM_Native_New")

                        Log.d("FB_JAVA", "FB_LEM_Native_Custom-->$FB_LEM_Native_Custom")
                        Log.d("ADM_JAVA_ID", "ADM_LEM_Native_New-->$ADM_LEM_Native_ID")
                        Log.d("Admob_Id", "ADM_LEM_Interstitial_New-->$ADM_LEM_Interstitial_ID")
                        // Only non-empty values overwrite PowerPreference, so a key that is
                        // missing remotely and in the defaults keeps its previously saved value;
                        // for example an empty FB_LEM_Native_Custom leaves the old stored ID in
                        // place.
                        if (FB_LEM_Native_Custom.isNotEmpty()){
                            PowerPreference.getDefaultFile().putString("FB_LEM_Native_Custom", FB_LEM_Native_Custom)
                        }
                        if (ADM_LEM_Native_ID.isNotEmpty()){
                            PowerPreference.getDefaultFile().putString("ADM_LEM_Native_New", ADM_LEM_Native_ID)
                        }
                        if (vrp_Admob_Native!!.isNotEmpty()){
                            PowerPreference.getDefaultFile().putString("Admob_VRP_Native_New", vrp_Admob_Native)
                        }
                        if (vrp_Admob_Interstitial!!.isNotEmpty()){
                            PowerPreference.getDefaultFile().putString("Admob_VRP_Interstitial_New", vrp_Admob_Interstitial)
                        }
                        if (vrp_Interstitial_Back!!.isNotEmpty()){
                            PowerPreference.getDefaultFile().putString("VRP_Interstitial_Back", vrp_Interstitial_Back)
                        }
                        if (vrp_Baner_All!!.isNotEmpty()){
                            PowerPreference.getDefaultFile().putString("VRP_Baner_All", vrp_Baner_All)
                        }
                        if (vrp_Native_Top!!.isNotEmpty()){
                            PowerPreference.getDefaultFile().putString("VRP_Native_Top", vrp_Native_Top)
                        }
                        if (ADM_LEM_Interstitial_ID.isNotEmpty()){
                            PowerPreference.getDefaultFile().putString("ADM_LEM_Interstitial_New", ADM_LEM_Interstitial_ID)
                        }
                        if (vrp_Native_Compass!!.isNotEmpty()){
                            PowerPreference.getDefaultFile().putString("VRP_Native_Banner_Compass", vrp_Native_Compass)
                        }
                        // Loaded here on success and below on failure, since otherwise neither the
                        // ads nor the fallback timer from startTimer are started.
                        loadAds()
                    }
                    // A failed fetch leaves the defaults and any values stored before.
                    if (!task.isSuccessful) loadAds()
                }
    }


    /**
     * startTimer runs first, so the agreement still appears after splash_timer even if none of the
     * following ad requests ever completes.
     */
    private fun loadAds() {
        startTimer()
        Interstitial_Ads.loadFbInter(this@SplashActivity)
        MoPubInterstitialAds.loadMoPubInterstitial(this@SplashActivity)
        RouteAdsManager.getInstance().loadAdmobNativeSplash(this@SplashActivity)
        RouteAdsManager.getInstance().loadFbNativeSplash(this@SplashActivity)
        RouteAdsManager.getInstance().loadFbNativeForDialogPreFetch(this@SplashActivity)
        Native_Ads.getInstance().loadFbNativeDb(this@SplashActivity)
        Native_Ads.getInstance().loadFbNativeDb2(this@SplashActivity)
        Native_Ads.getInstance().loadFbNativeDb3(this@SplashActivity)
        RouteAdsManager.getInstance().prefetchAdmobNativeForDialogs(this@SplashActivity)
        Start_IO_Ads.loadStart_Interstitial(this@SplashActivity)
        Start_IO_Ads.load_nativeads(this@SplashActivity)
        Native_Ads.getInstance().loadFbNativePrefetch(this@SplashActivity)
    }

    /**
     * The dialog has no title, fills the width, wraps its height and has a transparent window, so
     * only the layout's own background is drawn; the back button closes it.
     */
    private fun showPrivacyDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.route_privacy_dialog)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val backBtn: ImageButton = dialog.findViewById(R.id.back_privacy)
        backBtn.setOnClickListener(View.OnClickListener {
            if (dialog.isShowing) dialog.dismiss()
        })
        dialog.show()
    }

    /**
     * Each call replaces the shared handler and runnable; the reveal fires after splash_timer
     * milliseconds, 5000 when unset, unless removed by onResume or onNativeLoadListener.
     */
    fun startTimer(){
        handler = Handler()
        runnable = Runnable{
            loadingLayout.visibility = View.INVISIBLE
            agreementSection.visibility = View.VISIBLE
        }
        handler?.postDelayed(runnable!!, PowerPreference.getDefaultFile().getLong(AppConstants.splash_timer, 5000))
    }

    override fun onPause() {
        super.onPause()
    }



    /**
     * Both splash native ads are destroyed and their references cleared so a later splash does not
     * reuse them, and the -1 flags make any late onNativeLoadListener call a no-op.
     */
    override fun onDestroy() {
        if (RouteAdsManager.getFbNativeSplash() != null) {
            RouteAdsManager.getFbNativeSplash()!!.destroy()
            RouteAdsManager.setFbNativeSplash(null)
        }
        if (RouteAdsManager.getAdmobNative() != null) {
            RouteAdsManager.getAdmobNative()!!.destroy()
            RouteAdsManager.setAdmobNative(null)
        }

        adFrame.visibility = View.GONE
        admobAdFrame.visibility = View.GONE
        AppConstants.fb = -1
        AppConstants.admob = -1
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Coming back to this screen drops any pending reveal left in the shared handler.
        if (handler != null && runnable != null){
            handler?.removeCallbacks(runnable as Runnable)
        }
        // Losing the connection while the splash is in the background reveals the agreement on
        // return instead of leaving the loading view up.
        if (!AppConstants.checkConnection(this)){
            loadingLayout.visibility = View.INVISIBLE
            agreementSection.visibility = View.VISIBLE
        }
    }

}
