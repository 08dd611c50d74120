/*
 * Lets the user choose a place on a Google map and returns its coordinates and address to the
 * calling activity. The place can be chosen by panning the map under the pick label, by picking
 * from the places screen, or by speaking a place name. In onCreate the activity requests the
 * device location, loads the map asynchronously and wires the buttons. Once the map is ready,
 * every camera move reverse-geocodes the new center on a background thread and stores the result
 * in pickedAddress and pickedLocation. Places-screen results set those fields directly, while a
 * spoken place only moves the camera and lets that geocoding update them. A click counter shared
 * by the map-type buttons and granted screenshots shows an interstitial on every second action,
 * and a banner ad lives until onDestroy.
 */
package com.android.gpsnavigation.activities

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.speech.RecognizerIntent
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat

import com.android.gpsnavigation.MyRouteApp
import com.android.gpsnavigation.R
import com.android.gpsnavigation.activities.places.RoutePlacesActivity
import com.android.gpsnavigation.adapters.RouteCustomInfoWindowAdapter
import com.android.gpsnavigation.ads_manager.Interstitial_Ads
import com.android.gpsnavigation.models.InfoWindowData
import com.android.gpsnavigation.utils.OnPlaceNameSelected
import com.android.gpsnavigation.utils.RouteCustomUtil
import com.android.gpsnavigation.utils.RouteMyLocation
import com.android.gpsnavigation.utils.ShowVoiceSuggestionDialog
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.preference.PowerPreference
import com.shashank.sony.fancygifdialoglib.FancyGifDialog
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener
import com.tarek360.instacapture.Instacapture
import com.tarek360.instacapture.listener.SimpleScreenCapturingListener

import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

@Suppress("UNCHECKED_CAST")
class MyRouteLocationSearchActivity : AppCompatActivity(), OnMapReadyCallback {
    /**
     * Stays null until onMapReady runs, so the click handlers and the location callback check it
     * before each use.
     */
    var mMap: GoogleMap? = null
    /**
     * Device position from the location callback. Only the reposition button reads it, and it is
     * never returned to the caller.
     */
    var pickedPosition: LatLng? = null
    /**
     * First address line from the latest reverse geocode, or the place name from the places
     * screen. selectLocation refuses to return while it is null or empty.
     */
    var pickedAddress: String? = null
    private var fbAdView: com.facebook.ads.AdView? = null
    /**
     * Coordinates handed back by selectLocation. Every shown assignment sets it together with
     * pickedAddress.
     */
    var pickedLocation: LatLng? = null

    private var screenshotClick = 0
    /**
     * Shared by the three map-type buttons and the granted screenshot path. It counts 0, 1, 2, and
     * on reaching 2 it resets to 0 and shows an interstitial.
     */
    private var mapTypeClick = 0
    /**
     * Each getAddress call takes the next number from this counter. A worker applies its result
     * only if its number is still the current value, so slower, older lookups are dropped.
     */
    private val geocodeRequest = AtomicInteger()
    /**
     * One Geocoder with the default locale, shared by the reverse lookup in getAddress and the
     * forward lookup in getLatLngFromPlaceName. Both call it off the main thread.
     */
    var geocoder: Geocoder = Geocoder(MyRouteApp.applicationContext(), Locale.getDefault())

    /**
     * Request codes that onActivityResult compares against to tell the speech recognizer's result
     * from the places screen's result.
     */
    companion object {
        var REQ_CODE_SPEECH_INPUT = 201
        var PLACES_INPUT = 1001
        var MY_PERMISSIONS_REQUEST_CODE = 1005
    }

    lateinit var myLocation: RouteMyLocation
    lateinit var locationResult: RouteMyLocation.LocationResult
    /**
     * Built once with no extras. onCreate adds the language extras before any mic click can launch
     * it.
     */
    private val recognizer = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    /**
     * Written by the forward geocode on an io thread before it emits, then read in onSuccess on
     * the main thread to center the camera.
     */
    var lat = 0.0
    var lng = 0.0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.route_location_search_activity)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // The caller's "activity_name" extra picks the search hint. "source" and "destination" set
        // their own text, and any other or missing value keeps the layout's text.
        if (intent.hasExtra("activity_name")) {
            when (intent.extras!!.getString("activity_name")) {
                "source" -> {
                    this.findViewById<TextView>(R.id.search_in_location_search).text =
                        "Enter Source Location"
                }
                "destination" -> {
                    this.findViewById<TextView>(R.id.search_in_location_search).text =
                        "Enter Destination Location"
                }
            }
        }
        // The banner is requested before the rest of the screen is wired.
        FBBanner(this.findViewById(R.id.banner_in_route_finder))
        myLocation = RouteMyLocation()
        // For a non-null location the callback always stores pickedPosition. Only when the map is
        // already ready does it also geocode the spot and draw and zoom to it, so an early fix
        // leaves just the reposition target.
        locationResult = object : RouteMyLocation.LocationResult() {
            override fun gotLocation(location: Location?) {
                //Got the location!
                if (location != null) {
                    pickedPosition = LatLng(location.latitude, location.longitude)
                    if (mMap != null) {
                        getAddress(LatLng(location.latitude, location.longitude))
                        // runOnUiThread runs the map work on the main thread, where GoogleMap
                        // calls must happen. It runs at once if already there, or posts the work
                        // otherwise.
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                // A 20 metre circle marks the fix. Its fill alpha is 80 of 255 and
                                // its stroke alpha is 200, so the map shows through the fill.
                                mMap!!.addCircle(
                                    CircleOptions().center(LatLng(location.latitude, location.longitude))
                                        .radius(20.0)
                                        .fillColor(Color.argb(80, 80, 190, 80))
                                        .strokeColor(Color.argb(200, 80, 190, 80)).strokeWidth(3f)
                                )
                                mMap!!.animateCamera(
                                    CameraUpdateFactory.newCameraPosition(
                                        CameraPosition.Builder().target(
                                            LatLng(
                                                location.latitude,
                                                location.longitude
                                            )
                                        )
                                            .zoom(18f).build()
                                    )
                                )
                            }
                        })
                    }
                }
            }
        }
        // Both lateinit fields are assigned just above, and getLocation receives the callback that
        // they set up.
        myLocation.getLocation(this, locationResult)

        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.map_in_location_search) as SupportMapFragment
        // onMapReady is called later. Until then mMap is null and the map buttons do nothing.
        mapFragment.getMapAsync(this)

        // Free-form recognition fixed to US English, so spoken place names are transcribed in that
        // language whatever the device locale.
        recognizer.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        recognizer.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US")

        val fadeIn: Animation
        val fadeOut: Animation

        // Each animation's end listener clears the label and starts the other one. The pick label
        // therefore pulses between the two animations for as long as the screen is shown.
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.zoomin)
        fadeOut = AnimationUtils.loadAnimation(this, R.anim.zoomout)
        fadeIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                findViewById<TextView>(R.id.pick_in_location_search).clearAnimation()
                findViewById<TextView>(R.id.pick_in_location_search).startAnimation(fadeOut)
            }
        })
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                findViewById<TextView>(R.id.pick_in_location_search).clearAnimation()
                findViewById<TextView>(R.id.pick_in_location_search).startAnimation(fadeIn)
            }
        })
        findViewById<TextView>(R.id.pick_in_location_search).startAnimation(fadeIn)
        findViewById<ImageButton>(R.id.zoom_out_location_search).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (mMap != null) {
                    mMap!!.animateCamera(CameraUpdateFactory.zoomOut())
                }
            }
        })
        findViewById<ImageButton>(R.id.back_from_location_search).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<ImageButton>(R.id.zoom_in_location_search).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (mMap != null) {
                    mMap!!.animateCamera(CameraUpdateFactory.zoomIn())
                }
            }
        })
        // Re-centers on the device position at zoom 18. It does nothing before a location has
        // arrived or before the map is ready.
        findViewById<ImageButton>(R.id.reposition_in_location_search).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (pickedPosition != null) {
                    if (mMap != null) {
                        mMap!!.animateCamera(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition.Builder().target(pickedPosition!!).zoom(18f).build()
                            )
                        )
                    }
                }
            }
        })
        // Opens the places screen. Its answer comes back in onActivityResult under PLACES_INPUT.
        findViewById<TextView>(R.id.search_in_location_search).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val intent1 = Intent(this@MyRouteLocationSearchActivity, RoutePlacesActivity::class.java)
                startActivityForResult(intent1, PLACES_INPUT)
            }
        })
        findViewById<ImageButton>(R.id.mic_in_location_search).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                take_input()
            }
        })
        findViewById<LinearLayout>(R.id.default_in_location_search).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Example: a first click only raises the counter to 1 and switches the map. A
                // second click on any map-type button reaches 2, resets to 0 and shows the
                // interstitial before switching.
                mapTypeClick++
                if (mapTypeClick == 2)
                {
                    mapTypeClick=0

                    Interstitial_Ads.showFbInter(this@MyRouteLocationSearchActivity)
                }
                if (mMap != null) {
                    mMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
                }
            }
        })
        // Uses the same counter as the default button, so clicks spread over the three map-type
        // buttons add up toward the ad.
        findViewById<LinearLayout>(R.id.satellite_in_location_search).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                mapTypeClick++
                if (mapTypeClick == 2)
                {
                    mapTypeClick=0

                    Interstitial_Ads.showFbInter(this@MyRouteLocationSearchActivity)
                }
                if (mMap != null) {
                    mMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
                }
            }
        })
        findViewById<LinearLayout>(R.id.terrain_in_location_search).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                mapTypeClick++
                if (mapTypeClick == 2)
                {
                    mapTypeClick=0

                    Interstitial_Ads.showFbInter(this@MyRouteLocationSearchActivity)
                }
                if (mMap != null) {
                    mMap!!.mapType = GoogleMap.MAP_TYPE_TERRAIN
                }
            }
        })
        findViewById<TextView>(R.id.pick_in_location_search).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                selectLocation()
            }
        })
        // TedPermission checks the location and storage permissions together. The capture runs
        // only after all are granted, and a refusal shows a message and closes the picker after
        // 2000 ms.
        findViewById<ImageButton>(R.id.screenshot_in_location_search).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                TedPermission.with(this@MyRouteLocationSearchActivity)
                    .setPermissionListener(object : PermissionListener {
                        override fun onPermissionGranted() {
                            // A granted screenshot counts toward the same ad as the map-type
                            // buttons. For example, one map-type click followed by one screenshot
                            // shows the interstitial.
                            mapTypeClick++
                            if (mapTypeClick == 2)
                            {
                                mapTypeClick =0

                                Interstitial_Ads.showFbInter(this@MyRouteLocationSearchActivity)
                            }
                            // Instacapture grabs this activity's screen and delivers the bitmap to
                            // the listener, which hands it to saveTempBitmap for writing to
                            // storage.
                            Instacapture.capture(
                                this@MyRouteLocationSearchActivity,
                                object : SimpleScreenCapturingListener() {
                                    override fun onCaptureComplete(bitmap: Bitmap) {
                                        saveTempBitmap(bitmap)
                                    }
                                })
                        }

                        override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                            RouteCustomUtil.showMessage(this@MyRouteLocationSearchActivity, "Without Storage permission, you cannot use Screenshot Functionality")
                            Handler().postDelayed({
                                finish()
                            }, 2000)
                        }
                    })
                    .setDeniedMessage("These permissions are crucial in order for this Application to work. Please give permissions in order to proceed.")
                    .setPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .check()
            }
        })
    }

    /**
     * Checks the address before the location, so an empty pick reports the missing address first.
     * On success it returns both coordinates and the address text with RESULT_OK and finishes.
     */
    private fun selectLocation() {
        if (pickedAddress == null || pickedAddress!!.isEmpty()) {
            RouteCustomUtil.showMessage(this, "Please pick Address First")
        } else if (pickedLocation == null) {
            RouteCustomUtil.showMessage(this, "Please Select Location First to Pick")
        } else {
            val returnIntent = Intent()
            returnIntent.putExtra("LATITUDE", pickedLocation!!.latitude)
            returnIntent.putExtra("LONGITUDE", pickedLocation!!.longitude)
            returnIntent.putExtra("ADDRESS", pickedAddress)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }
    }

    private fun performSearch() {
        val txt = findViewById<TextView>(R.id.search_in_location_search).text
        if (txt.isEmpty())
            RouteCustomUtil.showMessage(this, "Write Some thing in the box to Search")
    }

    /**
     * startActivityForResult throws ActivityNotFoundException when no app can handle speech
     * recognition. The catch turns that into a message instead of a crash.
     */
    private fun take_input() {
        try {
            startActivityForResult(recognizer, REQ_CODE_SPEECH_INPUT)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Log.e("Address Input", "Not Working : $e")
            RouteCustomUtil.showMessage(this, "Oops! Your device doesn’t support Speech to Text")
        }
    }

    /**
     * Hides the built-in controls because the layout supplies its own zoom and reposition buttons.
     * It also registers the camera listener that drives address updates.
     */
    override fun onMapReady(map: GoogleMap?) {
        mMap = map
        mMap!!.uiSettings.isZoomControlsEnabled = false
        mMap!!.uiSettings.isMyLocationButtonEnabled = false
        mMap!!.uiSettings.isCompassEnabled = false
        mMap!!.uiSettings.isMapToolbarEnabled = false
        mMap!!.setOnCameraChangeListener(object : GoogleMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition) {
                // Fires for user pans and for programmatic animations alike. The places and voice
                // paths therefore also end in a reverse geocode of the new center.
                getAddress(LatLng(position.target.latitude, position.target.longitude))
            }
        })
    }

    /**
     * Numbers the request, then looks up one address on a new thread. For example, calls numbered
     * 5, 6 and 7 start quickly; if 6 finishes after 7 began, it sees 6 != 7 and discards its
     * result.
     */
    fun getAddress(ss: LatLng) {
        var addresses: List<Address> = emptyList()
        val request = geocodeRequest.incrementAndGet()
        Thread(object : Runnable {
            override fun run() {
                try {
                    // Asks for at most one result, and a null list becomes empty. An IOException
                    // or an IllegalArgumentException (coordinates out of range) is printed,
                    // leaving the list empty so nothing changes.
                    addresses = geocoder.getFromLocation(
                        ss.latitude, ss.longitude,
                        1
                    ) ?: emptyList()
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }

                //Show the address of given lat long and keep it as the picked one
                if (addresses.isNotEmpty()) {
                    // Only the most recent request updates the label and the pick.
                    if (request != geocodeRequest.get()) return
                    // Only the label update goes through the main thread. The two picked fields
                    // are assigned on the worker right after it.
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            findViewById<TextView>(R.id.address_in_location_search).text =
                                addresses[0].getAddressLine(0)
                        }
                    })
                    pickedAddress = addresses[0].getAddressLine(0)
                    pickedLocation = LatLng(ss.latitude, ss.longitude)
                }
            }
        }).start()
    }

    fun showInfoWindow(loc: LatLng, address: String) {
        val marker = MarkerOptions()
        marker.position(loc)
        marker.title("You are here")
        marker.snippet(address)
        val info = InfoWindowData(address)
        val customInfoWindow = RouteCustomInfoWindowAdapter(this)
        if (mMap != null) {
            mMap!!.setInfoWindowAdapter(customInfoWindow)
            val m = mMap!!.addMarker(marker)
            m.tag = info
            m.alpha = 0f
            m.setInfoWindowAnchor(0.5f, 1.0f)
            m.showInfoWindow()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
    }

    /**
     * Speech results need RESULT_OK and non-null data. The first transcription fills the search
     * box and all of them are offered in the suggestion dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_CODE_SPEECH_INPUT) {
            if (resultCode == RESULT_OK && null != data) {
                val result = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!!

                if (result.isNotEmpty()) {
                    showSuggestions(result)
                    findViewById<TextView>(R.id.search_in_location_search).text = result[0]
                } else {
                    RouteCustomUtil.showMessage(this, "Please try again later")
                }
            }
        } else if (requestCode == PLACES_INPUT) {
            // Places results are read whenever data is present, regardless of resultCode. Latitude
            // and longitude arrive as decimal strings, such as "48.85", which is parsed to 48.85.
            if (data!= null){
                findViewById<TextView>(R.id.search_in_location_search).text = data.getStringExtra("placeName")
                findViewById<TextView>(R.id.address_in_location_search).text = data.getStringExtra("placeName")
                pickedLocation = LatLng(data.getStringExtra("latitude")!!.toDouble(), data.getStringExtra("longitude")!!.toDouble())
                if (mMap != null) {
                    // The animation fires the camera listener. A reverse geocode of the new center
                    // can then replace both picked fields with the geocoder's own address line.
                    mMap!!.animateCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder().zoom(18f).target(pickedLocation!!).build()
                        )
                    )
                }
                pickedAddress = data.getStringExtra("placeName")
            }else{
                RouteCustomUtil.showMessage(this, "Please select place to travel")
            }
        }
    }

    /**
     * The chosen suggestion replaces the search text and is forward-geocoded, which moves the map
     * to it.
     */
    private fun showSuggestions(data: ArrayList<String>) {
        ShowVoiceSuggestionDialog.showSuggestions(this, data, object : OnPlaceNameSelected {
            override fun onPlaceSelectedListener(place: String) {
                findViewById<TextView>(R.id.search_in_location_search).text = place
                getLatLngFromPlaceName(place)
            }
        })
    }

    /**
     * Runs the geocoder on the io scheduler and delivers the result on the main thread.
     * Single.fromObservable turns exactly one onNext followed by onComplete into onSuccess.
     * Coordinates are passed through the lat and lng fields set before onNext, and finding no
     * address emits an error whose message is shown.
     */
    private fun getLatLngFromPlaceName(placeName: String) {
        Single.fromObservable(ObservableSource<String> {
            var addresses: List<Address> = emptyList()
            try {
                addresses = geocoder.getFromLocationName(placeName, 1) ?: emptyList()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

            if (addresses.isNotEmpty()) {
                lat = addresses[0].latitude
                lng = addresses[0].longitude

                val address = addresses[0]
                // Collects every line of the first address. Only the first line is logged and
                // emitted.
                val addressFragments =
                    (0..address.maxAddressLineIndex).map { address.getAddressLine(it) }
                Log.d("address Found", addressFragments[0])
                it.onNext(addressFragments[0].toString())

                it.onComplete()
            } else {
                val err = Throwable("No Address Found for selected place.")
                it.onError(err)
            }

        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {
                }

                // Shows the resolved address line and animates to zoom 18. The resulting camera
                // change then updates the picked fields through getAddress.
                override fun onSuccess(t: String) {
                    findViewById<TextView>(R.id.search_in_location_search).text = t
                    //updating map view to the selected place
                    mMap!!.animateCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder().target(
                                LatLng(
                                    lat,
                                    lng
                                )
                            ).zoom(18f).build()
                        )
                    )
                }

                override fun onError(e: Throwable) {
                    RouteCustomUtil.showMessage(this@MyRouteLocationSearchActivity, e.message.toString())

                }


            })

    }

    private fun getBitmapFromDrawable(context: Context, icon: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, icon)!!
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    /**
     * Permission Information Dialog
     */
    fun showPermissionInformationDialog() {
        // Sizes the dialog from the display, with integer division rounding down. In portrait,
        // 1080x1920 gives 925x1536; in landscape, 1920x1080 gives 1280x864.
        val display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val width = display.width
        val height = display.height
        val dialogWidth: Int
        val dialogHeight: Int
        if (height > width) {
            dialogWidth = width * 6 / 7
            dialogHeight = height * 4 / 5
        } else {
            dialogWidth = width * 6 / 9
            dialogHeight = height * 4 / 5
        }

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background leaves only the inflated layout visible around the
        // dialog content.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.route_permission_info_dialog)
        dialog.findViewById<Button>(R.id.allow_permission).setOnClickListener(object:
            View.OnClickListener{
            override fun onClick(v: View?) {
            }
        })
        dialog.window!!.setLayout(dialogWidth, dialogHeight)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.show()
    }

    /**
     * Writes only when external storage reports mounted. Otherwise it shows a message and saves
     * nothing.
     */
    fun saveTempBitmap(bitmap: Bitmap) {
        if (isExternalStorageWritable()) {
            saveImage(bitmap)
        } else {
            RouteCustomUtil.showMessage(this, "You need to enabled the write permission of File Storage")
        }
    }

    /**
     * Saves a full-quality JPEG named by the time to the second into a folder under the external
     * storage root. A capture in the same second replaces the earlier file. The bitmap is then
     * passed to RouteCustomUtil.insertImage with the timestamp as both text arguments, and the
     * saved dialog is shown.
     */
    private fun saveImage(finalBitmap: Bitmap) {
        val root = Environment.getExternalStorageDirectory().toString()
        val myDir = File("$root/gps_location_application")
        myDir.mkdirs()
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val fname = "screenshot_$timeStamp.jpg"
        val file = File(myDir, fname)
        if (file.exists()) file.delete()
        try {
            val out = FileOutputStream(file)
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        RouteCustomUtil.insertImage(this.contentResolver, finalBitmap, timeStamp, timeStamp)
        showScreenshotSavedDialog()
    }

    private fun showScreenshotSavedDialog() {
        // A cancellable GIF dialog whose OK button runs an empty listener, so pressing it only
        // dismisses the dialog.
        FancyGifDialog.Builder(this)
            .setTitle("Screen shot Saved")
            .setMessage("Please look your screenshot in the File Explorer System on your Mobile Phone")
            .setPositiveBtnText("Ok")
            .setPositiveBtnBackground("#2A2A36")
            .setGifResource(R.raw.screenshot)   //pass your gif, png or jpg
            .isCancellable(true)
            .OnPositiveClicked(object : FancyGifDialogListener {
                override fun OnClick() {

                }
            })
            .build()
    }

    /* Checks if external storage is available for read and write */
    private fun isExternalStorageWritable(): Boolean {
        // Returns true only for MEDIA_MOUNTED, so read-only or absent storage makes saveTempBitmap
        // refuse.
        val state = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED == state) {
            return true
        }
        return false
    }


    /**
     * Builds a 50dp-high Audience Network banner whose placement id is read from the default
     * PowerPreference file. The banner is added to the container before loading, kept in fbAdView
     * for onDestroy, and any load error hides the whole container.
     */
    fun FBBanner(adContainer: FrameLayout) {
        val adView =
            AdView(
                this,
                PowerPreference.getDefaultFile().getString("VRP_Baner_All"),
                AdSize.BANNER_HEIGHT_50
            )
        adContainer.addView(adView)
        fbAdView = adView

        val adListener = object : AdListener {
            override fun onError(ad: Ad, adError: AdError) {
                // Ad error callback
                adContainer.visibility = View.GONE
            }

            override fun onAdLoaded(ad: Ad) {
                // Ad loaded callback
            }

            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        }

        // Request an ad
        adView.loadAd(
            adView.buildLoadAdConfig().withAdListener(adListener).build()
        )
    }

    /**
     * Destroys the banner before the activity is torn down so it does not outlive its views.
     */
    override fun onDestroy() {
        fbAdView?.destroy()
        super.onDestroy()
    }
}
