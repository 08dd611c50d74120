/*
 * Lets the user pan a map so that its centre marks a parking spot, then name that spot and store
 * it in the local database. onCreate loads a banner ad, starts a location lookup, requests the map
 * asynchronously, opens the database and wires the screen's buttons. onMapReady stores the map and
 * listens for camera moves; each move records the new centre as pickedLocation, clears
 * pickedAddress and starts a background address lookup. The pick button opens the naming dialog
 * only when both a location and an address are present, and saving the spot inserts a
 * ParkingEntity and closes the screen. mMap stays null until onMapReady runs, so every handler
 * that touches the map checks it first.
 */
package com.android.gpsnavigation.activities

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat

import com.android.gpsnavigation.AppConstants
import com.android.gpsnavigation.MyRouteApp
import com.android.gpsnavigation.R
import com.android.gpsnavigation.adapters.RouteCustomInfoWindowAdapter
import com.android.gpsnavigation.ads_manager.Interstitial_Ads
import com.android.gpsnavigation.database.AppDatabase
import com.android.gpsnavigation.database.entities.ParkingEntity
import com.android.gpsnavigation.models.InfoWindowData
import com.android.gpsnavigation.utils.RouteAdsManager
import com.android.gpsnavigation.utils.RouteCustomUtil
import com.android.gpsnavigation.utils.RouteMyLocation
import com.facebook.ads.AdSize
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.preference.PowerPreference

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.jvm.internal.Ref

class RoutePinParkingActivity : AppCompatActivity(), com.google.android.gms.maps.OnMapReadyCallback {

    /**
     * One counter is shared by the normal, satellite and terrain buttons, so any two presses
     * across them, in any mix, show one interstitial and reset the count to 0.
     */
    var mapTypeClick = 0


    /**
     * Target of the reposition button; that button does nothing while this is null.
     */
    var pickedPosition: LatLng? = null
    /**
     * Latest camera centre, overwritten on every camera move; together with pickedAddress it gates
     * the pick button.
     */
    var pickedLocation: LatLng? = null
    var pickedAddress: String? = null
    private var fbAdView: com.facebook.ads.AdView? = null
    private var mMap: GoogleMap? = null
    /**
     * Built once when the activity object is constructed, using the application context and the
     * device's default locale.
     */
    var geocoder = Geocoder(MyRouteApp.applicationContext(), Locale.getDefault())

    var database: AppDatabase? = null

    lateinit var myLocation: RouteMyLocation

    lateinit var locationResult: RouteMyLocation.LocationResult


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.route_activity_pin_parking)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)


        FBBanner(findViewById<FrameLayout>(R.id.banner_in_pin_parking))

        myLocation = RouteMyLocation()
        locationResult = OnCreateLocationResult(activity = this)
        // The location request starts before the map is requested, so its callback may arrive
        // while mMap is still null; showInfoWindow checks for that.
        myLocation.getLocation(this, locationResult)
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map_in_pin_parking)
                as SupportMapFragment
        mapFragment.getMapAsync(this)

        // Created here and used with !! when a spot is saved, so saving relies on onCreate having
        // run.
        database = AppDatabase(this)

        val zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin)
        val zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout)
        // zoomin and zoomout start each other when they end, so the pick label pulses in an
        // endless loop that begins with the startAnimation call below.
        zoomin.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {


                findViewById<TextView>(R.id.pick_in_pin_parking).clearAnimation()
                findViewById<TextView>(R.id.pick_in_pin_parking).startAnimation(zoomout)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        zoomout.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {

                findViewById<TextView>(R.id.pick_in_pin_parking).clearAnimation()
                findViewById<TextView>(R.id.pick_in_pin_parking).startAnimation(zoomin)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        findViewById<TextView>(R.id.pick_in_pin_parking).startAnimation(zoomin)

        /*Click Listeners*/
        findViewById<ImageButton>(R.id.zoom_out_pin_parking).setOnClickListener {
            // The map buttons can be pressed before onMapReady delivers the map, so each handler
            // checks mMap first and ignores the press until then.
            if ((mMap != null))
                mMap!!.animateCamera(CameraUpdateFactory.zoomOut())
        }
        findViewById<ImageButton>(R.id.back_from_pin_parking).setOnClickListener {
            finish()

        }
        findViewById<ImageButton>(R.id.zoom_in_pin_parking).setOnClickListener {
            if ((mMap != null))
                mMap!!.animateCamera(CameraUpdateFactory.zoomIn())
        }
        findViewById<ImageButton>(R.id.reposition_in_pin_parking).setOnClickListener {
            if (pickedPosition != null && mMap != null) {
                // Centres on pickedPosition at zoom level 18, a close street-level view.
                mMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder().target(pickedPosition!!).zoom(18f).build()))
            }
        }

        // Every second map type change shows an interstitial
        findViewById<LinearLayout>(R.id.default_in_pin_parking).setOnClickListener {
            mapTypeClick++
            if (mapTypeClick == 2) {
                mapTypeClick = 0
                Interstitial_Ads.showFbInter(this@RoutePinParkingActivity)
            }
            if (mMap != null) {
                mMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            }
        }

        findViewById<LinearLayout>(R.id.satellite_in_pin_parking).setOnClickListener {
            mapTypeClick++
            if (mapTypeClick == 2) {
                mapTypeClick = 0
                Interstitial_Ads.showFbInter(this@RoutePinParkingActivity)
            }
            if (mMap != null) {
                mMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
            }
        }

        findViewById<LinearLayout>(R.id.terrain_in_pin_parking).setOnClickListener {
            mapTypeClick++
            if (mapTypeClick == 2) {
                mapTypeClick = 0
                Interstitial_Ads.showFbInter(this@RoutePinParkingActivity)
            }
            if (mMap != null) {
                mMap!!.mapType = GoogleMap.MAP_TYPE_TERRAIN
            }
        }
        findViewById<TextView>(R.id.pick_in_pin_parking).setOnClickListener {
            // pickedAddress is cleared on every camera move, so this also refuses while the
            // address for the newest position is still unknown.
            if (pickedLocation != null && pickedAddress != null) {
                showRenameDialog(pickedAddress!!, pickedLocation!!.latitude, pickedLocation!!.longitude)
            } else {
                RouteCustomUtil.showMessage(this@RoutePinParkingActivity, "Please select location first")
            }
        }
    }

    /**
     * Renders the drawable at its intrinsic pixel size into a new ARGB_8888 bitmap. The bounds are
     * set to the canvas size so the drawable fills the whole bitmap.
     */
    private fun getBitmapFromDrawable(context: Context, @DrawableRes drawableId: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, drawableId)!!
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }


    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        // The built-in compass, location, zoom and toolbar controls are turned off because this
        // screen supplies its own zoom and reposition ImageButtons.
        mMap!!.uiSettings.isCompassEnabled = false
        mMap!!.uiSettings.isMyLocationButtonEnabled = false
        mMap!!.uiSettings.isZoomControlsEnabled = false
        mMap!!.uiSettings.isMapToolbarEnabled = false


        mMap!!.setOnCameraChangeListener(object : GoogleMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition?) {
                // The camera target is the point under the screen centre, which is what the user
                // is picking. position is unwrapped with !!, so a null position throws here.
                pickedLocation = LatLng(position!!.target.latitude, position.target.longitude)
                // Cleared before the lookup so that an address from an earlier position cannot be
                // saved with the new coordinates.
                pickedAddress = null

                getAddress(position.target)
            }

        })

    }

    /**
     * A new plain Thread is started on every camera move, so the lookup runs off the UI thread and
     * quick pans can leave several lookups running at once.
     */
    private fun getAddress(ss: LatLng?) {
        // A Kotlin ObjectRef box starting as an empty list is handed to the runnable, so the list
        // has a mutable holder that code outside this method can fill.
        val pickedAddressList = Ref.ObjectRef<List<Address>>()
        pickedAddressList.element = emptyList()
        Thread(
                GetAddressRunnable(
                        locationResultCallback = this,
                        pickedAddressList = pickedAddressList,
                        pickedLatLng = ss)

        ).start()
    }


    /**
     * The dialog is sized from the display. In portrait it takes 6/7 of the width and 4/5 of the
     * height; on a 1080x1920 screen that gives 925x1536, because integer division drops the
     * fraction. In landscape it takes 6/9 of the width; on 1920x1080 that gives 1280x864.
     */
    fun showPermissionInformationDialog() {

        val dialogWidth: Int
        val dialogHiegt: Int
        val display: Display
        val width: Int
        val height: Int
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        display = wm.defaultDisplay
        width = display.width
        height = display.height
        if (height > width) {
            dialogWidth = width * 6 / 7
            dialogHiegt = height * 4 / 5
        } else {
            dialogWidth = width * 6 / 9
            dialogHiegt = height * 4 / 5

        }
        val myDialog: Dialog
        myDialog = Dialog(this)
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        myDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        myDialog.setContentView(R.layout.route_permission_info_dialog)
        val allowPermission = myDialog.findViewById(R.id.allow_permission) as Button?
        allowPermission!!.setOnClickListener { recreate() }
        myDialog.window!!.setLayout(dialogWidth, dialogHiegt)
        myDialog.window!!.setGravity(Gravity.CENTER)

        myDialog.show()
    }


    /**
     * Shows a full-screen naming dialog with a native ad slot. When the prefetched Facebook native
     * ad is already loaded it is inflated directly, using one of two layouts chosen by a stored
     * template setting. In every other case a fresh load is asked for the dialog's three ad
     * containers.
     */
    private fun showRenameDialog(address: String, lat: Double, lng: Double) {
        val context = this@RoutePinParkingActivity
        val rename_Dialog = Dialog(context)
        rename_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        rename_Dialog.setContentView(R.layout.route_dialog_with_edit_text)
        rename_Dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        rename_Dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val textView2 = rename_Dialog.findViewById(R.id.edt_comment) as EditText
        val Send = rename_Dialog.findViewById(R.id.buttonSubmit) as Button
        val  fbNativeView = rename_Dialog.findViewById(R.id.adlayout_rename_dialog) as NativeAdLayout
        val admobNativeView = rename_Dialog.findViewById(R.id.admob_native_rename_dialog) as FrameLayout
        val imageAdView = rename_Dialog.findViewById(R.id.image_layout_rename_dialog) as RelativeLayout

        val nativeAd = RouteAdsManager.getFbNativePreFetch()
        if (nativeAd != null) {
            if (!nativeAd.isAdLoaded) {
                RouteAdsManager.getInstance().loadFbNativeForDialogs(context, fbNativeView, imageAdView, admobNativeView)
            } else {
                if (PowerPreference.getDefaultFile().getString(AppConstants.fb_native_splash_template)
                                .equals("slctr", ignoreCase = true)) {
                    RouteAdsManager.getInstance().inflateFbAdLctr(context, nativeAd, fbNativeView)
                } else {
                    RouteAdsManager.getInstance().inflateFbAdHctr(context, nativeAd, fbNativeView)
                }
            }
        } else {
            RouteAdsManager.getInstance().loadFbNativeForDialogs(context, fbNativeView, imageAdView, admobNativeView)
        }

        Send.setOnClickListener(View.OnClickListener {
            // The dialog is dismissed before the text is checked, so an empty name closes it and
            // shows the message, and the user must tap pick again.
            if (rename_Dialog.isShowing) {
                rename_Dialog.dismiss()
            }
            val c = Calendar.getInstance()
            // The timestamp is stored as text with minute precision in the device locale, for
            // example in the shape yyyy-MM-dd HH:mm.
            val df = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            val timeDate: String = df.format(c.time)
            if (textView2.text.toString().isEmpty()) {
                RouteCustomUtil.showMessage(this@RoutePinParkingActivity, "Write something to Save")
            } else {
                // The name, address, timestamp and coordinates are captured when the dialog opens,
                // so moving the map afterwards does not change what is saved. The first
                // constructor argument is passed as null.
                database!!.ParkingDao().insertParking(ParkingEntity(null, textView2.text.toString(), address, timeDate, lat, lng))
                rename_Dialog.dismiss()
                RouteCustomUtil.showMessage(this@RoutePinParkingActivity, "Parking Saved")
                // After a successful insert the screen closes, so each visit saves at most one
                // spot.
                finish()
            }
        })

        rename_Dialog.show()
    }


    /**
     * Adds a marker at loc with its alpha set to 0, so only its info window, drawn by the custom
     * adapter from the InfoWindowData tag, is visible. The anchor (0.5, 1) places the window at
     * the bottom centre of the marker. Each call adds another marker and sets the adapter again,
     * and nothing happens while mMap is null.
     */
    fun showInfoWindow(loc: LatLng, address: String) {
        val options = MarkerOptions()
        options
                .position(loc)
                .title("You are here")
                .snippet(address)

        val infoWindowData = InfoWindowData(address)

        val customInfoWindow = RouteCustomInfoWindowAdapter(this)

        if (mMap != null) {
            mMap!!.setInfoWindowAdapter(customInfoWindow)

            val m = mMap!!.addMarker(options)
            m.tag = infoWindowData
            m.alpha = 0f
            m.setInfoWindowAnchor(0.5f, 1f)
            m.showInfoWindow()
        }
    }


    /**
     * The placement id is read from stored preferences. The view is kept in fbAdView so that
     * onDestroy can release it.
     */
    fun FBBanner(adContainer: FrameLayout) {
        val adView = com.facebook.ads.AdView(this, PowerPreference.getDefaultFile().getString("VRP_Baner_All"),
                AdSize.BANNER_HEIGHT_50)
        adContainer.addView(adView)
        fbAdView = adView
        val adListener = FbBannerListener(adContainer)

        val loadAdConfig = adView.buildLoadAdConfig()
                .withAdListener(adListener)
                .build()
        adView.loadAd(loadAdConfig)
    }

    /**
     * The AdMob banner reads its unit id from a different preference key and adds its view to the
     * given container.
     */
    fun admobBanner(adContainer: FrameLayout) {
        val adView = com.google.android.gms.ads.AdView(this)
        adView.adSize = com.google.android.gms.ads.AdSize.BANNER
        adView.adUnitId = PowerPreference.getDefaultFile().getString("banner_all")
        adContainer.addView(adView)
        adView.adListener = AdmobBannerListener()
        adView.loadAd(AdRequest.Builder().build())
    }

    override fun onDestroy() {
        // The Facebook banner is destroyed before super.onDestroy so it is released while the
        // activity still exists. fbAdView is null only if FBBanner never ran.
        fbAdView?.destroy()
        super.onDestroy()
    }
}
