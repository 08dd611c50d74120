/*
 * Lets the user tap a point on a Google map, turns that point into a street address off the main
 * thread, and saves it under a name they type as a parking entry in the app database. onCreate
 * sets up a banner ad and asks for the device location, which centres the camera. It also requests
 * the map asynchronously, starts a pulsing pick button and wires the zoom, recentre and map-type
 * buttons. onMapReady adds a map-click listener that drops one marker and starts getAddress. It
 * also adds the pick-button listener, which opens showRenameDialog only once pickedAddress is set.
 * mMap stays null until onMapReady, so every map call checks it first, and onDestroy releases the
 * pending geocode and the banner.
 */
package com.android.gpsnavigation.activities

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.android.gpsnavigation.AppConstants
import com.android.gpsnavigation.MyRouteApp
import com.android.gpsnavigation.R
import com.android.gpsnavigation.adapters.RouteCustomInfoWindowAdapter
import com.android.gpsnavigation.ads_manager.Interstitial_Ads
import com.android.gpsnavigation.database.AppDatabase
import com.android.gpsnavigation.database.entities.ParkingEntity
import com.android.gpsnavigation.models.InfoWindowData
import com.android.gpsnavigation.utils.RouteAdsManager
import com.android.gpsnavigation.utils.RouteCalUtils
import com.android.gpsnavigation.utils.RouteCustomUtil
import com.android.gpsnavigation.utils.RouteMyLocation
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.preference.PowerPreference
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.route_park_activity.*
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class RouteParkActivity : AppCompatActivity(), OnMapReadyCallback {

    //region variable declaration
    private var mMap: GoogleMap? = null
    /**
     * Counts taps on the three map-type buttons. On every second tap an interstitial is shown and
     * the count goes back to 0. For example, tapping normal makes it 1, then tapping satellite
     * makes it 2, which shows the ad and resets it to 0.
     */
    var mapTypeClick: Int = 0

    /**
     * Built from the application context. getAddress only uses it inside the io-scheduler
     * subscription.
     */
    var geocoder = Geocoder(MyRouteApp.applicationContext(), Locale.getDefault())

    /**
     * Starts at (0,0) rather than null and is replaced by each tapped point. It is the point saved
     * as the parking coordinates.
     */
    private var pickedLocation: LatLng? = LatLng(0.0, 0.0)
    /**
     * Holds the latest device fix from locationResult. The recentre button returns here, and it
     * stays (0,0) until a fix arrives.
     */
    var pickedPosition = LatLng(0.0, 0.0)
    /**
     * Null until reverse geocoding succeeds for the most recent tap. The pick button ignores taps
     * while it is null.
     */
    var pickedAddress: String? = null

    /**
     * Location helper. It is started once in onCreate and reports back through locationResult.
     */
    lateinit var myLocation: RouteMyLocation
    lateinit var locationResult: RouteMyLocation.LocationResult

    /**
     * Created in onCreate and used only when the rename dialog's submit button saves an entry.
     */
    var database: AppDatabase? = null

    /**
     * The live geocode subscription. Each new lookup disposes the previous one in onSubscribe, and
     * onDestroy disposes the last one.
     */
    private var geocodeDisposable: Disposable? = null
    /**
     * Kept so the Facebook banner created in FBBanner can be destroyed in onDestroy.
     */
    private var fbAdView: AdView? = null
    //endregion

    //region orverride funs
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any of the synthetic view properties below, such as pick_in_park_here,
        // are accessed.
        setContentView(R.layout.route_park_activity)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        //region for Ads
        var adContainer: FrameLayout = findViewById(R.id.banner_in_park_here)
        // Adds the banner to the ad container. The container is hidden or shown once the load
        // result arrives.
        FBBanner(adContainer)
        //endregion

        //region  UI
        myLocation = RouteMyLocation()
        // Stores the fix and jumps the camera to it at zoom 18. A null location throws at
        // location!!, which is caught and printed, so nothing moves. If the fix arrives before
        // onMapReady, only pickedPosition is updated.
        locationResult = object : RouteMyLocation.LocationResult() {
            override fun gotLocation(location: Location?) {
                try {
                    pickedPosition = LatLng(location!!.latitude, location.longitude)
                    if (mMap != null) {
                        mMap!!.moveCamera(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition.Builder().target(pickedPosition)
                                    .zoom(18f)

                                    .build()
                            )
                        )
                    }

                } catch (ex: Exception) {
                    println("Error: ${ex.message}")
                }
            }
        }
        myLocation.getLocation(this, locationResult)

        // The layout must contain a SupportMapFragment with id map; otherwise mapFragment!!
        // throws. onMapReady is called back once the map is available.
        val mapFragment: SupportMapFragment? =
            supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?

        mapFragment!!.getMapAsync(this)

        database = AppDatabase(this)


        // The two animations restart each other when they end, so the pick button keeps pulsing
        // between zoom-in and zoom-out for as long as the screen is shown.
        val fadeIn: Animation = AnimationUtils.loadAnimation(this, R.anim.zoomin)
        val fadeOut: Animation = AnimationUtils.loadAnimation(this, R.anim.zoomout)
        fadeIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Clearing the finished animation before starting the next one keeps only one
                // animation attached to the view.
                pick_in_park_here.clearAnimation()
                pick_in_park_here.startAnimation(fadeOut)
            }
        })
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                pick_in_park_here.clearAnimation()
                pick_in_park_here.startAnimation(fadeIn)
            }
        })

        // Starts the endless pulse loop with the zoom-in half.
        pick_in_park_here.startAnimation(fadeIn)

        back_from_park_here.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })

        zoom_out_park_here.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                if (mMap != null) {
                    // Zoom buttons do nothing until onMapReady has set mMap.
                    mMap!!.animateCamera(CameraUpdateFactory.zoomOut())
                }
            }
        })

        zoom_in_park_here.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                if (mMap != null) {
                    mMap!!.animateCamera(CameraUpdateFactory.zoomIn())
                }
            }
        })

        reposition_in_park_here.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                if (pickedPosition != null) {
                    if (mMap != null) {
                        // Animates back to the last device fix at zoom 18, or to (0,0) if no fix
                        // has been received yet.
                        mMap!!.animateCamera(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition.Builder().target(pickedPosition)

                                    .zoom(18f)
                                    .build()
                            )
                        )
                    }
                }
            }
        })


        // The three map-type buttons share the ad counter in mapTypeClick, so the interstitial
        // depends on total taps across all three, not per button.
        default_in_park_here.setOnClickListener {
            mapTypeClick++
            if (mapTypeClick == 2) {
                mapTypeClick = 0
                Interstitial_Ads.showFbInter(this)
            }

            if (mMap != null) {

                mMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            }
        }

        satellite_in_park_here.setOnClickListener {
            mapTypeClick++
            if (mapTypeClick == 2) {
                mapTypeClick = 0
                Interstitial_Ads.showFbInter(this)
            }
            if (mMap != null) {
                mMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
            }
        }

        terrain_in_park_here.setOnClickListener {
            mapTypeClick++
            if (mapTypeClick == 2) {
                mapTypeClick = 0
                Interstitial_Ads.showFbInter(this)
            }
            if (mMap != null) {
                mMap!!.mapType = GoogleMap.MAP_TYPE_TERRAIN
            }
        }
        //endregion
    }

    override fun onMapReady(googleMap: GoogleMap) {

        mMap = googleMap
        // The built-in controls are switched off here because the layout supplies its own zoom and
        // recentre buttons.
        googleMap.uiSettings.isZoomControlsEnabled = false
        mMap!!.uiSettings.isMyLocationButtonEnabled = false
        mMap!!.uiSettings.isCompassEnabled = false
        mMap!!.uiSettings.isMapToolbarEnabled = false

        mMap!!.setOnMapClickListener(object :
            GoogleMap.OnMapClickListener {
            override fun onMapClick(clickLatLng: LatLng) {

                // Clearing first leaves at most one marker on the map: the one for the latest tap.
                mMap!!.clear()
                pickedLocation = clickLatLng
                // Reset so an address looked up for an earlier tap cannot be saved with the new
                // coordinates. It is set again only by getAddress's onSuccess.
                pickedAddress = null
                var original: Bitmap? = null

                // The custom icon bitmap is loaded only on Lollipop and newer. On older versions
                // original stays null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    original =
                        RouteCalUtils.getBitmap(this@RouteParkActivity, R.drawable.ic_map)
                }

                if (mMap != null) {
                    // If building or adding the custom-icon marker throws, the catch adds the same
                    // marker with the default pin instead.
                    try {
                        mMap!!.addMarker(
                            MarkerOptions()
                                .position(clickLatLng)
                                .icon(

                                    BitmapDescriptorFactory
                                        .fromBitmap(original)
                                )
                                .title("You are here")
                        )
                    } catch (e: Exception) {
                        mMap!!.addMarker(
                            MarkerOptions()
                                .position(clickLatLng)
                                .icon(
                                    BitmapDescriptorFactory
                                        .defaultMarker()
                                )
                                .title("You are here")
                        )
                    }
                }

                // Starts the asynchronous reverse geocode for the tapped point. The address label
                // and pickedAddress change only when it succeeds.
                getAddress(pickedLocation!!)
            }
        })




        // Registered here rather than in onCreate, so the pick button has no listener until the
        // map is ready.
        pick_in_park_here.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                if (pickedLocation != null) {
                    // While the lookup is pending or has failed, the tap is silently ignored; the
                    // failure message comes from getAddress's onError instead.
                    if (pickedAddress != null) {
                        if (pickedLocation != null) {

                            showRenameDialog(
                                pickedAddress!!,
                                pickedLocation!!.latitude,
                                pickedLocation!!.longitude
                            )
                        }
                    }
                } else {
                    RouteCustomUtil.showMessage(
                        this@RouteParkActivity,
                        "Please Select the Location First"
                    )
                }
            }
        })

    }
    //endregion

    //region all user defined functions and classes
    fun getAddress(
        ss: LatLng
    ) {
        // Written inside subscribe on the io thread and read right after in the same call.
        var addresses: List<Address> = emptyList()
        // The source emits exactly one value and then completes, or signals an error.
        // Single.fromObservable maps these to onSuccess or onError.
        Single.fromObservable(object : ObservableSource<String> {
            override fun subscribe(observer: Observer<in String>) {

                try {
                    // Asks for at most one result. A null result becomes an empty list, and IO or
                    // argument errors are only logged, so both fall through to the error branch
                    // below.
                    addresses = geocoder.getFromLocation(
                        ss.latitude,
                        ss.longitude,
                        1
                    ) ?: emptyList()
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }

                // The first address's first line becomes the label text and the saved address
                // detail.
                if (addresses.isNotEmpty()) {
                    val address = addresses[0]

                    // Fetch the address lines using getAddressLine;
                    // only the first line is used.
                    val addressFragments = (0..address.maxAddressLineIndex).map { i ->
                        address.getAddressLine(i)
                    }

                    Log.d("address Found", addressFragments[0])

                    // The address is passed on here from the io thread, and pickedAddress is
                    // written only on the main thread in onSuccess.
                    val foundAddress = addressFragments[0].toString()
                    observer.onNext(foundAddress)
                    observer.onComplete()
                } else {
                    observer.onError(
                        Throwable(
                            "No Address Found for selected place."
                        )
                    )
                }
            }
        })

            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                // Runs on the main thread because of observeOn, so updating the TextView here is
                // allowed.
                override fun onSuccess(t: String) {
                    pickedAddress = t
                    address_in_park_here.text = pickedAddress
                }

                // Disposing the previous subscription means that, with quick successive taps, only
                // the newest lookup can update pickedAddress and the label.
                override fun onSubscribe(d: Disposable) {
                    geocodeDisposable?.dispose()
                    geocodeDisposable = d
                }

                override fun onError(e: Throwable) {
                    // Shows the throwable's message, for example "No Address Found for selected
                    // place." when the geocoder returned nothing.
                    RouteCustomUtil.showMessage(this@RouteParkActivity, "" + e.message)
                }
            })
    }

    /**
     * Sizes a centred permission-info dialog from the display size. In portrait it is 6/7 of the
     * width and 4/5 of the height, so 1080x1920 gives 925x1536 with integer division. In landscape
     * the width factor is 6/9, so 1920x1080 gives 1280x864.
     */
    fun showPermissionInformationDialog() {
        val display = (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val width = display.width
        val height = display.height
        val displayWidth: Int
        val displayHeight: Int


        if (height > width) {
            displayWidth = width * 6 / 7
            displayHeight = height * 4 / 5
        } else {
            displayWidth = width * 6 / 9
            displayHeight = height * 4 / 5
        }

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.route_permission_info_dialog)

        dialog.findViewById<Button>(R.id.allow_permission).setOnClickListener {
            // Recreating the activity reruns onCreate, including the location request.
            recreate()
        }

        dialog.window!!.setLayout(displayWidth, displayHeight)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.show()
    }

    /**
     * Each guard shows a toast and returns before any dialog is built. Past them, the address is
     * non-empty and both coordinates are non-null, which the later latitude!! and longitude!! rely
     * on.
     */
    private fun showRenameDialog(address: String, latitude: Double?, longitude: Double?) {
        if (address.isNullOrEmpty()) {
            RouteCustomUtil.showMessage(
                this@RouteParkActivity,
                "Please choose Any Address"
            )
            return
        }
        if (latitude == null) {
            RouteCustomUtil.showMessage(
                this@RouteParkActivity,
                "Please choose Any Location"
            )

            return
        }
        if (longitude == null) {
            RouteCustomUtil.showMessage(
                this@RouteParkActivity,
                "Please choose Any Location"
            )

            return
        }
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.route_dialog_with_edit_text)

        // Full-screen layout with a transparent window background, so the dialog layout draws its
        // own card.
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val edt_comment = dialog.findViewById(R.id.edt_comment) as EditText
        val button_submit = dialog.findViewById(R.id.buttonSubmit) as Button

        //region for ads
        val adLayout = dialog.findViewById(R.id.adlayout_rename_dialog) as NativeAdLayout
        val adMobLayout = dialog.findViewById(R.id.admob_native_rename_dialog) as FrameLayout
        val adMobLayoutImage =
            dialog.findViewById(R.id.image_layout_rename_dialog) as RelativeLayout

        // If a prefetched Facebook native ad is already loaded, it is inflated directly. The
        // template is chosen by the stored preference: "slctr" (case-insensitive) picks the Lctr
        // layout, and anything else picks Hctr. If there is no prefetched ad, or it is not loaded
        // yet, a fresh dialog ad load is started with the AdMob views passed as well.
        if (RouteAdsManager.getFbNativePreFetch() != null) {
            if (!RouteAdsManager.getFbNativePreFetch()!!.isAdLoaded) {
                RouteAdsManager.getInstance().loadFbNativeForDialogs(
                    this@RouteParkActivity,
                    adLayout,
                    adMobLayoutImage,
                    adMobLayout
                )
            } else {
                if (PowerPreference.getDefaultFile()
                        .getString(AppConstants.fb_native_splash_template)
                        .equals("slctr", true)
                ) {
                    RouteAdsManager.getInstance().inflateFbAdLctr(
                        this@RouteParkActivity,
                        RouteAdsManager.getFbNativePreFetch()!!,
                        adLayout
                    )
                } else {
                    RouteAdsManager.getInstance().inflateFbAdHctr(
                        this@RouteParkActivity,
                        RouteAdsManager.getFbNativePreFetch()!!,
                        adLayout
                    )
                }
            }
        } else {
            RouteAdsManager.getInstance().loadFbNativeForDialogs(
                this@RouteParkActivity,
                adLayout,
                adMobLayoutImage,
                adMobLayout
            )
        }
        //endregion

        button_submit.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                // The dialog is dismissed before the name is checked, so an empty name closes it
                // without saving and the user has to tap the pick button again.
                if (dialog.isShowing)
                    dialog.dismiss()

                val calendar: Calendar = Calendar.getInstance()
                // The save time is stored as text in the pattern yyyy-MM-dd HH:mm using the
                // device's default locale.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

                val strDate: String = simpleDateFormat.format(calendar.time)
                if (edt_comment.text.toString().isEmpty()) {
                    RouteCustomUtil.showMessage(
                        this@RouteParkActivity,
                        "Write something to Save"
                    )

                } else {
                    // The insert is called directly from the click handler on the main thread.
                    // After it, the activity finishes and returns to the previous screen.
                    database!!.ParkingDao().insertParking(
                        ParkingEntity(
                            addressName = edt_comment.text.toString(),
                            addressDetail = address,
                            addressSaveDate = strDate,
                            addressLongitude = longitude!!,
                            addressLatitude = latitude!!
                        )
                    )
                    dialog.dismiss()
                    RouteCustomUtil.showMessage(this@RouteParkActivity, "Parking Saved")
                    finish()
                }
            }

        })



        dialog.show()
    }

    /**
     * Clears the map and installs RouteCustomInfoWindowAdapter. It then adds one marker carrying
     * the address as its snippet and as an InfoWindowData tag, and opens that marker's info window
     * straight away.
     */
    fun showInfoWindow(loc: LatLng, address: String) {
        val marker = MarkerOptions()
        marker.position(loc).title("You are here").snippet(address)


        // Data shown in the custom info window.
        var infoWindowData = InfoWindowData(address)


        val customInfoWindow = RouteCustomInfoWindowAdapter(this)
        if (mMap != null) {
            mMap!!.clear()
            mMap!!.setInfoWindowAdapter(customInfoWindow)
            // The tag is set on the returned Marker because MarkerOptions has no tag field.
            // Everything here is skipped while mMap is null.
            val m: Marker = mMap!!.addMarker(marker)

            m.tag = infoWindowData
            m.showInfoWindow()
        }

    }
    //endregion

    //region ads functions
    fun FBBanner(adContainer: FrameLayout) {
        // Instantiate an AdView view
        val adView =
            AdView(this, PowerPreference.getDefaultFile().getString("VRP_Baner_All"),
                AdSize.BANNER_HEIGHT_50)
        // Creates a 50dp Facebook banner whose placement id is read from the "VRP_Baner_All"
        // preference key. The reference is kept here so onDestroy can release it.
        fbAdView = adView

        adContainer.addView(adView)


        // Create a load listener that shows or hides the banner container
        val adListener = object : AdListener {
            // A failed load hides the whole container, so no empty banner space is left.
            override fun onError(ad: Ad?, adError: AdError?) {
                adContainer.visibility = View.GONE
            }

            // The container is shown only once an ad has actually loaded.
            override fun onAdLoaded(ad: Ad?) {
                adContainer.visibility = View.VISIBLE
            }

            override fun onAdClicked(ad: Ad?) {
            }

            override fun onLoggingImpression(ad: Ad?) {
            }
        }

        // Initiate a request to load an ad.
        adView.loadAd(
            adView.buildLoadAdConfig()
                .withAdListener(adListener)
                .build()
        )

    }

    /**
     * Builds a standard AdMob banner whose unit id is read from the "banner_all" preference key.
     * It adds the banner to the given container and loads it with a default request and an empty
     * listener, so the container stays visible whatever the result.
     */
    fun admobBanner(adContainer: FrameLayout) {

        val adView = com.google.android.gms.ads.AdView(this)
        adView.adSize = com.google.android.gms.ads.AdSize.BANNER
        adView.adUnitId = PowerPreference.getDefaultFile().getString("banner_all")

        adContainer.addView(adView)

        adView.adListener = object : com.google.android.gms.ads.AdListener() {}

        val adRequest: AdRequest =
            AdRequest.Builder().build()
        adView.loadAd(adRequest)

    }
    //endregion

    override fun onDestroy() {
        // Disposing first stops a late geocode result from reaching onSuccess and touching views
        // after the activity is gone.
        geocodeDisposable?.dispose()
        fbAdView?.destroy()
        super.onDestroy()
    }
}
