/*
 * Runs the app's home dashboard: a grid of feature icons and a side drawer that open other
 * screens, three native ad slots, and an in-app purchase that removes ads. onCreate builds the
 * loading HUD, sets up billing, stores the activity in companion fields and builds the static exit
 * dialog from them. Icon taps disable every icon first, and onResume or the rating dialog's
 * dismiss listener turns them back on. A back press shows the loading HUD for one second, then
 * either the exit interstitial or the exit dialog, which closes the task.
 */
package com.android.gpsnavigation.activities

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.widget.ImageView
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat

import com.android.gpsnavigation.AppConstants
import com.android.gpsnavigation.MyRouteApp
import com.android.gpsnavigation.R
import com.android.gpsnavigation.ads_manager.MoPubInterstitialAds
import com.android.gpsnavigation.ads_manager.Native_Ads
import com.android.gpsnavigation.models.DrawingOption
import com.android.gpsnavigation.models.DrawingOptionBuilder
import com.android.gpsnavigation.utils.RouteAdsManager
import com.android.gpsnavigation.utils.RouteCustomUtil
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.facebook.ads.NativeAdLayout
import com.kaopiz.kprogresshud.KProgressHUD
import com.preference.PowerPreference
import databinding.MainActivityBinding

import kotlinx.android.synthetic.main.route_activity_main.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Also acts as the billing handler, so purchase results come back through onProductPurchased and
 * the other BillingProcessor callbacks below.
 */
class MainActivity : AppCompatActivity(), BillingProcessor.IBillingHandler {
    /**
     * Name of the SharedPreferences file that holds the update-reminder flag and the date it was
     * set.
     */
    private val PREF_NAME:String = "gps_navigation"
    /**
     * Passed as the mode to getSharedPreferences; 0 is the value of Context.MODE_PRIVATE.
     */
    private val PRIVATE_MODE = 0
    /**
     * Assigned in onCreate; getUpdateDenialByUserStatus and setTomorrowRemainderForAppUpdate throw
     * UninitializedPropertyAccessException if called before that.
     */
    lateinit var sharedPreferences: SharedPreferences
    /**
     * One HUD shared by showInterstial and showInterstialExit; it must be built before the first
     * of them runs, which is why onCreate creates it first.
     */
    private lateinit var dialog: KProgressHUD
    /**
     * Null until onCreate; the purchase paths and onActivityResult use it with !!, so they depend
     * on onCreate having run.
     */
    var bp: BillingProcessor? = null
    /** The app bar that MainNavigationListener updates; this dashboard's layout does not show it. */
    val binding: MainActivityBinding by lazy { MainActivityBinding.inflate(layoutInflater) }

    /**
     * Read once when the activity object is constructed, with 1 as the default; later writes to
     * the preference are not seen by this instance.
     */
    private var exitAdCount = PowerPreference.getDefaultFile().getLong(AppConstants.exit_inter_count, 1)

    /**
     * Static state shared by every MainActivity instance; ctx and act point at the latest instance
     * because onCreate and onResume both overwrite them.
     */
    companion object{

        // lateinit, so loadExitDialog and rateApp throw if they run before the first onCreate
        // assigns it.
        lateinit var ctx: Context
        lateinit var act: Activity
        // Built by loadExitDialog; while it is null a back press just finishes the activity.
        var exitDialog: Dialog? = null
        /** The toolbar views of the navigation-graph screens' host; this dashboard has none. */
        var labelTextView: TextView? = null
        var backButton: ImageView? = null
        var menuButton: ImageView? = null

        /** True when the device has a connected network. */
        fun isNetworkConnected(context: Context): Boolean {
            // The system service is cast directly; activeNetworkInfo below returns null when no
            // network is active.
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A null network info makes the left side null, and null == true is false, so "no
            // network" and "not connected" both give false.
            return cm.activeNetworkInfo?.isConnected == true
        }
        // Shows the prebuilt exit dialog if one exists, otherwise finishes the current activity.
        fun showBackPressedDialog() {
            if (exitDialog != null) {
                exitDialog!!.show()
            } else {
                act.finish()
            }
        }

        // Rebuilt on each onCreate, replacing any earlier static dialog; it reads ctx, so ctx must
        // already point at the new activity.
        private fun loadExitDialog() {

            val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            var width = display.width
            var height = display.height
            // Portrait keeps the display width; in landscape it is scaled to three quarters, e.g.
            // 1920 becomes 1920 * 6 / 8 = 1440. Height keeps its value in both cases.
            if (height > width) {
                width = width * 6 / 6
                height = height * 4 / 4

            } else {
                width = width * 6 / 8
                height = height * 4 / 4
            }

            // The dialog is bound to ctx, which is the activity, so it belongs to that activity's
            // window.
            exitDialog = Dialog(ctx)
            exitDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            exitDialog!!.setContentView(R.layout.route_exit_dialog_layout)
            // Full width and content height; the same layout is applied again near the end, after
            // the views are wired.
            exitDialog!!.window!!.setLayout(
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            // A transparent window background lets the layout's own background shape show instead
            // of the default dialog frame.
            exitDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


            val yes: Button = exitDialog!!.findViewById(R.id.yes_option)
            val no: Button = exitDialog!!.findViewById(R.id.no_option)

            // Three containers share one spot: an AdMob frame, a Facebook native layout and a
            // placeholder; the branches below decide which is visible.
            val exit_ad_lyt_admob: FrameLayout = exitDialog!!.findViewById(R.id.exit_layout_admob)
            val exit_ad_lyt: NativeAdLayout = exitDialog!!.findViewById(R.id.exit_layout_fb)
            val dummy_ad_exit: RelativeLayout = exitDialog!!.findViewById(R.id.dummy_ad_exit)

           // Only logs whether a general AdMob native ad exists; the choice below uses the
           // dialog-specific ad instead.
           if(RouteAdsManager.getAdmobNative() != null) {
                Log.d("Kotlin","native admob ad loaded")
            } else {
                Log.d("Kotlin","native admob ad not loaded dsfsdfdsf")
            }

                Log.d("FB_JAVA","loadExitDialog")
                // Prefer a prefetched AdMob native ad, then a prefetched Facebook one, else load Facebook now
                if (RouteAdsManager.getAdmobNativeForDialogs() != null) {
                    Log.d("ADM_EXIT_JAVA", "Admob Ad Loaded")
                    exit_ad_lyt_admob.visibility = View.VISIBLE
                    exit_ad_lyt.visibility = View.GONE
                    // A template value of "slctr", compared without case, picks the Lctr populate
                    // method; any other value picks the Hctr one.
                    if (PowerPreference.getDefaultFile().getString(AppConstants.am_native_exit_template)
                            .equals("slctr", ignoreCase = true)
                    ) {
                        RouteAdsManager.getInstance().populateUnifiedNativeAdLctr(
                            ctx,
                            RouteAdsManager.getAdmobNativeForDialogs()!!,
                            exit_ad_lyt_admob
                        )
                    } else {
                        RouteAdsManager.getInstance().populateUnifiedNativeAdHctr(
                            ctx,
                            RouteAdsManager.getAdmobNativeForDialogs()!!,
                            exit_ad_lyt_admob
                        )
                    }

                } else {
                    // A prefetched Facebook ad is used only once it reports isAdLoaded; if it
                    // exists but has not loaded, or is missing, a new load is started into the
                    // dialog's containers.
                    if (RouteAdsManager.getFbNativePreFetch() != null) {
                        if (RouteAdsManager.getFbNativePreFetch()!!.isAdLoaded) {
                            exit_ad_lyt_admob.visibility = View.GONE
                            exit_ad_lyt.visibility = View.VISIBLE
                            // The layout choice here is read from the fb_native_splash_template
                            // key, with "slctr" again selecting the Lctr inflater.
                            if (PowerPreference.getDefaultFile().getString(AppConstants.fb_native_splash_template)
                                    .equals("slctr", ignoreCase = true)
                            ) {
                                RouteAdsManager.getInstance().inflateFbAdLctr(
                                    ctx,
                                    RouteAdsManager.getFbNativePreFetch()!!,
                                    exit_ad_lyt
                                )
                            } else {
                                RouteAdsManager.getInstance().inflateFbAdHctr(
                                    ctx,
                                    RouteAdsManager.getFbNativePreFetch()!!,
                                    exit_ad_lyt
                                )
                            }

                        } else {

                            // The loader receives all three containers, so the visibility of the
                            // placeholder and the AdMob frame is left to it.
                            RouteAdsManager.getInstance().loadFbNativeForDialogs(
                                ctx,
                                exit_ad_lyt,
                                dummy_ad_exit,
                                exit_ad_lyt_admob
                            )
                        }
                    } else {

                        RouteAdsManager.getInstance().loadFbNativeForDialogs(
                            ctx,
                            exit_ad_lyt,
                            dummy_ad_exit,
                            exit_ad_lyt_admob
                        )
                    }
                }

                // A rating above 4 stars, e.g. 5, opens the store page and closes the dialog; 4 or
                // less only shows a thank-you message and leaves the exit dialog open.
                val rate_us = exitDialog!!.findViewById<RatingBar>(R.id.rate_us)
                rate_us.onRatingBarChangeListener =
                    RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                        if (rating > 4f) {

                            rateApp()
                            exitDialog!!.dismiss()

                        } else {

                            RouteCustomUtil.showMessage(
                                MyRouteApp.applicationContext(),
                                "Thank you for your feedback."
                            )
                        }
                    }
                // Yes closes this activity and every activity below it in the same task, which
                // ends the app's visible screens.
                yes.setOnClickListener {
                    exitDialog!!.dismiss()
                    act.finishAffinity()
                }

                no.setOnClickListener {
                    exitDialog!!.dismiss()
                }
                // Layout and centre gravity are applied after the content is set up, so the final
                // window size is full width by content height.
                exitDialog!!.window!!.setLayout(
                    WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                exitDialog!!.window!!.setGravity(Gravity.CENTER)


        }

        // Opens the store listing through the market scheme for this package; if no app handles
        // it, the exception is printed and nothing else happens.
        fun rateApp() {
            try {
                ctx.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + ctx.packageName)
                    )
                )
            } catch (activityNotFound: ActivityNotFoundException) {
                activityNotFound.printStackTrace()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Order matters: the HUD is built before showInterstial uses it, and act and ctx are set
     * before loadExitDialog reads ctx.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.route_activity_main)
        dialog = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading ad")
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
        // Starts the one-second HUD and interstitial timer; it uses only this instance's HUD, so
        // it can run before the companion fields are set.
        showInterstial()



        sharedPreferences = getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        // The activity is passed as the billing handler; initialize() starts the connection, and
        // onBillingInitialized is called when it is ready.
        bp = BillingProcessor(MyRouteApp.applicationContext(), getString(R.string.billing_key), this)
        bp!!.initialize()
        act = this
        ctx = this

        loadExitDialog()
        showNativeAds()



        // The menu button toggles the start drawer: it closes it if open and opens it otherwise.
        menu.setOnClickListener {
            if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                drawer_layout.closeDrawers()
            } else {
                drawer_layout.openDrawer(GravityCompat.START)
            }

        }

        // Each drawer item runs its action and then closes the drawer; unlike the icons, drawer
        // items do not disable clicks.
        rate_view.setOnClickListener {
            showRatingDialog()

            closeDrawer()
        }

        share_view.setOnClickListener {
            shareApp()
            closeDrawer()
        }

        more_app_view.setOnClickListener {
            more_apps()
            closeDrawer()
        }

        privacy_policy_view.setOnClickListener {
            showPrivacyDialog()
            closeDrawer()
        }

        share_address_view.setOnClickListener {
            startActivity(Intent(this, RouteShareAddressActivity::class.java))
            closeDrawer()
        }

        // Starts the purchase flow; the result comes back through onActivityResult into bp and
        // then to onProductPurchased.
        remove_ads_view.setOnClickListener {
            bp!!.purchase(this@MainActivity, getString(R.string.product_id))
            closeDrawer()
        }

        // Each icon disables all icons before acting, so a fast second tap cannot start two
        // screens. onResume turns them back on, or the rating dialog's dismiss listener does when
        // no screen is opened.
        rate_us_icon.setOnClickListener {
            disableClicks()
            showRatingDialog()
        }

        share_app_icon.setOnClickListener {
            disableClicks()
            shareApp()
        }
        live_earth_icon.setOnClickListener {
            disableClicks()
            openLiveEarthMapActivity()
        }

        navigation_icon.setOnClickListener {
            disableClicks()
            openNavigation()
        }
        route_finder_icon.setOnClickListener {
            disableClicks()
            openRouteFinder()
        }
        location_icon.setOnClickListener {
            disableClicks()
            openLocation()
        }

        travel_guide_icon.setOnClickListener {
            disableClicks()
            openTravelGuide()
        }
        parking_manager_icon.setOnClickListener {
            disableClicks()
            openParkingManager()
        }
        saved_locations_icon.setOnClickListener {
            disableClicks()
            openSavedLocations()
        }
        compass_icon.setOnClickListener {
            disableClicks()
            openCompass()
        }
        area_calculator_icon.setOnClickListener {
            disableClicks()
            openAreaCalculator()
        }

        speedometer_icon.setOnClickListener {
            disableClicks()
            openSpeedometer()
        }


    }

    /**
     * Points the companion fields back at this instance when it returns to the front, and
     * re-enables the icons that were disabled before leaving.
     */
    override fun onResume() {
        act = this
        ctx = this
        super.onResume()
        enableClicks()


    }





    /**
     * Billing readiness needs no action here; purchases are only started from user taps.
     */
    override fun onBillingInitialized() {

    }



    /**
     * Restored purchase history is not applied to the ad-free flag here; only onProductPurchased
     * sets it.
     */
    override fun onPurchaseHistoryRestored() {

    }

    /**
     * Covers the twelve dashboard icons only; drawer items stay clickable.
     */
    fun disableClicks() {

        rate_us_icon.isEnabled = false
        share_app_icon.isEnabled = false
        live_earth_icon.isEnabled = false
        navigation_icon.isEnabled = false
        route_finder_icon.isEnabled = false
        location_icon.isEnabled = false
        travel_guide_icon.isEnabled = false
        parking_manager_icon.isEnabled = false
        saved_locations_icon.isEnabled = false
        compass_icon.isEnabled = false
        area_calculator_icon.isEnabled = false
        speedometer_icon.isEnabled = false
    }

    fun enableClicks() {
        rate_us_icon.isEnabled = true
        share_app_icon.isEnabled = true
        live_earth_icon.isEnabled = true
        navigation_icon.isEnabled = true
        route_finder_icon.isEnabled = true
        location_icon.isEnabled = true
        travel_guide_icon.isEnabled = true
        parking_manager_icon.isEnabled = true
        saved_locations_icon.isEnabled = true
        compass_icon.isEnabled = true
        area_calculator_icon.isEnabled = true
        speedometer_icon.isEnabled = true
    }




    /**
     * Billing errors are ignored, so a failed or cancelled purchase leaves the screen as it was.
     */
    override fun onBillingError(errorCode: Int, error: Throwable?) {

    }

    /**
     * Also starts loading the exit interstitial, so it has a chance to be ready when back is
     * pressed. All three slots start out showing placeholders, then each one switches to a loaded
     * Facebook ad if there is one.
     */
    fun showNativeAds() {
        MoPubInterstitialAds.loadMoPubInterstitialExit(this)

        dummy_ad_top.visibility = View.VISIBLE
        adlayout_top.visibility = View.GONE
        admob_ad_top.visibility = View.GONE

        dummy_ad_middle.visibility = View.VISIBLE
        adlayout_middle.visibility = View.GONE

        dummy_ad_bottom.visibility = View.VISIBLE
        adlayout_bottom.visibility = View.GONE

        // The top slot falls back to loading an AdMob native ad when no Facebook ad is loaded; the
        // middle and bottom slots are hidden instead.
        if (Native_Ads.fbNativeDb != null && Native_Ads.fbNativeDb!!.isAdLoaded) {
            dummy_ad_top.visibility = View.GONE
            adlayout_top.visibility = View.VISIBLE
            admob_ad_top.visibility = View.GONE

            // All three slots read the same fb_native_inner_template key: "lctr", compared without
            // case, uses inflateFbAd, and any other value uses inflateFbAdHctr.
            if (PowerPreference.getDefaultFile().getString(AppConstants.fb_native_inner_template)
                    .equals("lctr", ignoreCase = true)
            ) {
                Native_Ads.getInstance().inflateFbAd(
                    this@MainActivity,
                    Native_Ads.fbNativeDb!!,
                    adlayout_top
                )
            } else {
                Native_Ads.getInstance().inflateFbAdHctr(
                    this@MainActivity,
                    Native_Ads.fbNativeDb!!,
                    adlayout_top
                )
            }

        } else {
            // The placeholder is hidden at once and the AdMob frame is shown empty while
            // loadAdmobNative fills it; the Facebook layout is also passed in.
            dummy_ad_top.visibility = View.GONE
            admob_ad_top.visibility = View.VISIBLE
            Native_Ads.getInstance().loadAdmobNative(this, admob_ad_top, adlayout_top)
        }

        //FOR MIDDLE

        if (Native_Ads.fbNativeDb2 != null && Native_Ads.fbNativeDb2!!.isAdLoaded) {
            dummy_ad_middle.visibility = View.GONE
            adlayout_middle.visibility = View.VISIBLE

            if (PowerPreference.getDefaultFile().getString(AppConstants.fb_native_inner_template)
                    .equals("lctr", ignoreCase = true)
            ) {
                Native_Ads.getInstance().inflateFbAd(
                    this@MainActivity,
                    Native_Ads.fbNativeDb2!!,
                    adlayout_middle
                )
            } else {
                Native_Ads.getInstance().inflateFbAdHctr(
                    this@MainActivity,
                    Native_Ads.fbNativeDb2!!,
                    adlayout_middle
                )
            }

        } else {
            // With no loaded middle ad, both the placeholder and the ad layout are hidden, so the
            // slot takes no space.
            dummy_ad_middle.visibility = View.GONE
            adlayout_middle.visibility = View.GONE
        }

        if (Native_Ads.fbNativeDb3 != null && Native_Ads.fbNativeDb3!!.isAdLoaded) {
            dummy_ad_bottom.visibility = View.GONE
            adlayout_bottom.visibility = View.VISIBLE

            if (PowerPreference.getDefaultFile().getString(AppConstants.fb_native_inner_template)
                    .equals("lctr", ignoreCase = true)
            ) {
                Native_Ads.getInstance().inflateFbAd(
                    this@MainActivity,
                    Native_Ads.fbNativeDb3!!,
                    adlayout_bottom
                )
            } else {
                Native_Ads.getInstance().inflateFbAdHctr(
                    this@MainActivity,
                    Native_Ads.fbNativeDb3!!,
                    adlayout_bottom
                )
            }

        } else {
            dummy_ad_bottom.visibility = View.GONE
            adlayout_bottom.visibility = View.GONE
        }
    }

    /**
     * Returns true when the key has never been written, and false after the user chooses "update
     * tomorrow".
     */
    fun getUpdateDenialByUserStatus(): Boolean {

        return sharedPreferences.getBoolean("app_update_msg_status", true)
    }



    /**
     * The dialog cannot be cancelled by back or by touching outside, so only the two buttons close
     * it.
     */
    fun showUpdateAppDialog() {
        val dialog = Dialog(this@MainActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(R.layout.route_update_app_dialog)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.FILL_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        val update = dialog.findViewById<TextView>(R.id.update)
        val update_tomorrow = dialog.findViewById<TextView>(R.id.update_tomorrow)
        // Tries the store app's market scheme first; if no activity handles it, a browser intent
        // with a web store URL is started instead.
        update.setOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
            try {
                this@MainActivity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + this@MainActivity.applicationContext.packageName)
                    )
                )
            } catch (anfe: android.content.ActivityNotFoundException) {
                this@MainActivity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=" + this@MainActivity.applicationContext.packageName)
                    )
                )
            }
        }

        // Dismisses the dialog and records the refusal together with today's date, so the reminder
        // can be held off.
        update_tomorrow.setOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
            setTomorrowRemainderForAppUpdate()
        }
        dialog.show()
    }
    /**
     * A full-screen dialog with a WebView. The WebView is shown and the spinner hidden once the
     * page finishes loading, and the back button closes the dialog.
     */
    private fun showPrivacyDialog() {
        val privacyDialog = Dialog(this)
        privacyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        privacyDialog.setContentView(R.layout.route_privacy_dialog)
        privacyDialog.window!!.setLayout(
            WindowManager.LayoutParams.FILL_PARENT,
            WindowManager.LayoutParams.FILL_PARENT
        )
        privacyDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val webView = privacyDialog.findViewById<WebView>(R.id.webview_privacy)
        val progressBar = privacyDialog.findViewById<ProgressBar>(R.id.progress_webview)

        webView.loadUrl("https://privacy.example/home")
        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                webView.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
            }
        }

        val privacy_back = privacyDialog.findViewById<ImageButton>(R.id.back_privacy)

        privacy_back.setOnClickListener {
            if (privacyDialog.isShowing) privacyDialog.dismiss()
        }
        privacyDialog.show()
    }



    /**
     * Saves today's date as a two-digit day, two-digit month and four-digit year separated by
     * dashes, in the default locale, next to a false update flag; apply() writes it in the
     * background.
     */
    fun setTomorrowRemainderForAppUpdate() {
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        val todayDate = sdf.format(Date())

        val editor = sharedPreferences.edit()
        editor.putBoolean("app_update_msg_status", false)
        editor.putString("date_today", todayDate)
        editor.apply()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        // Returning true makes the inflated menu appear.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The no-ads item starts the purchase, and the Boolean returned by purchase becomes
            // this method's result; other items go to the default handling.
            R.id.no_ads -> bp!!.purchase(this@MainActivity, getString(R.string.product_id))
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The billing processor gets the first look at every result so it can finish a purchase
        // flow; super is called in both branches.
        if (!bp!!.handleActivityResult(requestCode, resultCode, data)) super.onActivityResult(
            requestCode,
            resultCode,
            data
        ) else super.onActivityResult(requestCode, resultCode, data)
    }


    private fun openLiveEarthMapActivity() {
        val intent = Intent(this, Live_Earth_Map::class.java)
        startActivity(intent)
    }

    private fun openSpeedometer() {
        val intent = Intent(this, RouteSpeedometerActivity::class.java)
        startActivity(intent)

    }


    /**
     * Opens a polygon-drawing map screen through an Intent built by DrawingOptionBuilder. It uses
     * zoom 15, a blue fill with alpha 60 of 255, a red outline with alpha 100 and width 3, and no
     * request to turn on GPS.
     */
    private fun openAreaCalculator() {
        val type = DrawingOption.DrawingType.POLYGON
        val option = DrawingOptionBuilder()
            .withLocation(35.744502, 51.368966) //center of map
            .withMapZoom(15f)
            .withFillColor(Color.argb(60, 0, 0, 255))
            .withStrokeColor(Color.argb(100, 255, 0, 0))
            .withStrokeWidth(3)
            .withRequestGPSEnabling(false)
            .withDrawingType(type)
            .build(this)
        startActivity(option)
    }

    fun openCompass() {
        val intent = Intent(this, RouteCompassActivity::class.java)
        startActivity(intent)
    }

    fun openSavedLocations() {
        val intent = Intent(this, RouteSavedAddressActivity::class.java)
        startActivity(intent)
    }

    private fun openParkingManager() {
        val intent = Intent(this, RouteParkingManagerActivity::class.java)
        startActivity(intent)
    }


    private fun openTravelGuide() {
        val intent = Intent(this, Route_Explore_Nearby::class.java)
        startActivity(intent)
    }

    /**
     * The location icon opens the same screen as the share-address drawer item.
     */
    private fun openLocation() {
        val intent = Intent(this, RouteShareAddressActivity::class.java)
        startActivity(intent)
    }

    private fun openRouteFinder() {
        val intent = Intent(this, MyRouteFinderActivity::class.java)
        startActivity(intent)
    }

    private fun openNavigation() {

        val intent = Intent(this, RouteNavigationStartActivity::class.java)
        startActivity(intent)
    }


    /**
     * An open drawer absorbs the back press; otherwise the exit ad or exit dialog appears after
     * the one-second HUD.
     */
    override fun onBackPressed() {
        Log.d("FB_JAVA","onBackPressed")
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawers()
        } else {
            showInterstialExit()
        }

    }

    /**
     * Re-enables the icons when it is dismissed, because the rating icon disabled them and no
     * other screen opens in this case. Any rating closes it: above 4 opens the store, 4 or less
     * shows a thanks message.
     */
    fun showRatingDialog() {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        dialog.setContentView(R.layout.route_rate_view_dialog)

        val rateView = dialog.findViewById<View>(com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R.id.rate_view) as RatingBar
        rateView.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->

                if (rating > 4f) {

                    rateApp()
                    dialog.dismiss()

                } else {

                    RouteCustomUtil.showMessage(MyRouteApp.applicationContext(), "Thank you for you feedback.")
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }

                }
            }


        dialog.setOnDismissListener { enableClicks() }
        dialog.show()
    }

    /**
     * Closes the start drawer only when it is open, so calling it from any drawer item is
     * harmless.
     */
    fun closeDrawer() {

        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawers()
        }
    }

    /**
     * Sends a plain-text share with a store link for this package. NEW_TASK starts the chooser's
     * target in its own task, and any failure is only printed.
     */
    fun shareApp() {
        try {

            val i = Intent(Intent.ACTION_SEND)
            i.action = Intent.ACTION_SEND
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val shareBody =
                "Download this great app at: https://play.google.com/store/apps/details?id=" + getPackageName()
            i.putExtra(Intent.EXTRA_TEXT, shareBody)
            i.type = "text/plain"
            startActivity(i)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * The link comes from the more_app_link string resource; a missing handler is caught and
     * printed.
     */
    fun more_apps() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_app_link))))
        } catch (activityNotFound: ActivityNotFoundException) {
            activityNotFound.printStackTrace()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }

    /**
     * Stores the ad-free flag under the adStatus key, tells the user, and closes every activity in
     * the task.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        PowerPreference.getDefaultFile().putBoolean(getString(R.string.adStatus), true)
        RouteCustomUtil.showMessage(
            MyRouteApp.applicationContext(),
            "Thanks for Purchasing. Let's update your application to ads free version. Please wait."
        )
        this.finishAffinity()
    }

    // Shows the loading HUD for a second, then the interstitial if it is ready
    fun showInterstial() {
        dialog.show()
        val TIME: Long = 1000

        // TimerTask runs on a background thread, so the dismiss and the ad call go through
        // runOnUiThread; the delay is 1000 ms, and each call creates a new Timer.
        Timer("ad_timer").schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    dialog.dismiss()

                    // The ad is shown only when it exists and reports ready; otherwise the HUD
                    // just closes and the dashboard stays.
                    if (MoPubInterstitialAds.getMoPubInterstitial() != null &&
                        MoPubInterstitialAds.getMoPubInterstitial()!!.isReady()) {
                        MoPubInterstitialAds.getMoPubInterstitial()?.show()
                    }
                }
            }
        }, TIME)
    }

    // Same as showInterstial, but falls back to the exit dialog when no exit ad is ready
    fun showInterstialExit() {
        dialog.show()
        val TIME: Long = 1000

        Timer("ad_timer").schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    dialog.dismiss()

                    // A missing or not-ready exit ad goes to showBackPressedDialog, which shows
                    // the exit dialog or finishes the activity; once the ad is shown, the exit
                    // dialog is not shown.
                    if (MoPubInterstitialAds.getMoPubInterstitialExit() != null) {
                        if (MoPubInterstitialAds.getMoPubInterstitialExit()!!.isReady()) {
                            MoPubInterstitialAds.getMoPubInterstitialExit()?.show()
                        } else {
                            showBackPressedDialog()
                        }
                    } else {
                        showBackPressedDialog()
                    }

                }
            }
        }, TIME)

    }


}
