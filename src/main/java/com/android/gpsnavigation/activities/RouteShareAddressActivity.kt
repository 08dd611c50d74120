/*
 * Shows a map screen where a place is chosen, then copied, shared as text with a directions link,
 * or saved under a user-given label in the local database. A place arrives by one of three paths:
 * the place search activity, returning through onActivityResult; voice input, going from the
 * speech result to a suggestion dialog and then to a background geocoding lookup with RxJava; or
 * the map's camera-change listener, which takes the map centre and starts a background address
 * lookup. pickedLocation and pickedAddress are the shared state that the copy, share and save
 * handlers read. mMap stays null until onMapReady, so map actions check it first, and the save
 * button is only wired once the map is ready. Banner and interstitial ads run around these
 * actions, and the banner view is kept so onDestroy can release it.
 */
package com.android.gpsnavigation.activities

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
import android.os.Bundle
import android.os.Environment
import android.speech.RecognizerIntent
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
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
import com.android.gpsnavigation.activities.places.RoutePlacesActivity
import com.android.gpsnavigation.ads_manager.Interstitial_Ads
import com.android.gpsnavigation.database.AppDatabase
import com.android.gpsnavigation.database.entities.AddressEntity
import com.android.gpsnavigation.utils.OnPlaceNameSelected
import com.android.gpsnavigation.utils.RouteAdsManager
import com.android.gpsnavigation.utils.RouteCustomUtil
import com.android.gpsnavigation.utils.RouteMyLocation
import com.android.gpsnavigation.utils.ShowVoiceSuggestionDialog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.preference.PowerPreference
import com.shashank.sony.fancygifdialoglib.FancyGifDialog
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener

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
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Registers itself as the map callback, so getMapAsync in onCreate leads to onMapReady once the
 * map fragment is ready.
 */
class RouteShareAddressActivity : AppCompatActivity(), OnMapReadyCallback {
    /**
     * Built once per activity; onCreate adds the language model and language extras, and
     * take_input reuses the same intent on every mic tap.
     */
    private val recognizer = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    /**
     * Request code matched in onActivityResult to route speech recognition results; it must differ
     * from PLACES_INPUT.
     */
    var REQ_CODE_SPEECH_INPUT = 201
    /**
     * Request code for the place search activity; its result carries placeName, latitude and
     * longitude as string extras.
     */
    var PLACES_INPUT = 1001


    // every second click on the map tools shows an interstitial
    var mapTypeClick = 0

    /**
     * Null until onMapReady runs, which is why every click handler checks it before moving the
     * camera or changing the map type.
     */
    var mMap: GoogleMap? = null

    /**
     * Built from the application context with the device's default locale, so place names are
     * matched and addresses returned in that locale.
     */
    var geocoder: Geocoder = Geocoder(MyRouteApp.applicationContext(), Locale.getDefault())

    /**
     * Starts as null, so the null checks in the share-pin and save handlers fail until a place is
     * chosen.
     */
    var pickedLocation: LatLng? = null


    /**
     * Target of the reposition button, which animates the camera to this point at zoom 18.
     */
    var pickedPosition = LatLng(0.0, 0.0)
    /**
     * Set only from the place search result here; the copy, share and save handlers refuse to act
     * while it is null.
     */
    var pickedAddress: String? = null
    /**
     * Kept so onDestroy can destroy the banner created in FBBanner.
     */
    private var fbAdView: com.facebook.ads.AdView? = null


    /**
     * Written by the background geocoding step in getLatLngFromPlaceName and read later on the
     * main thread in onSuccess to centre the camera.
     */
    var lat: Double = 0.toDouble()

    var lng: Double = 0.toDouble()

    var adClick = 0

    /**
     * Assigned in onCreate and used by the rename dialog to insert the saved address.
     */
    var database: AppDatabase? = null

    /**
     * Created in onCreate before getLocation is called with locationResult, so both must be
     * initialised in that order.
     */
    lateinit var myLocation: RouteMyLocation
    lateinit var locationResult: RouteMyLocation.LocationResult

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.route_share_address_activity)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)


        val adLayout = findViewById<FrameLayout>(R.id.banner_in_share_address)
        // The banner is created first, so the ad starts loading while the rest of the screen is
        // being wired.
        FBBanner(adLayout)

        recognizer.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        recognizer.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US")
        myLocation = RouteMyLocation()
        locationResult = LocationResultListener(this)


        // Starts the location request, with the listener built from this activity on the line
        // above.
        myLocation.getLocation(this, locationResult)


        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map_in_share_loc) as SupportMapFragment
        // Map setup continues asynchronously in onMapReady; until then mMap is null.
        mapFragment.getMapAsync(this)


        database = AppDatabase.invoke(this)



        findViewById<LinearLayout>(R.id.default_in_share_loc).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The counter is shared by the map type buttons, copy and save, so two taps across
                // any of them trigger one interstitial and reset the count to 0.
                mapTypeClick++
                if (mapTypeClick == 2) {
                    mapTypeClick = 0
                    Interstitial_Ads.showFbInter(this@RouteShareAddressActivity)
                }
                if (mMap != null) {
                    mMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
                }

            }
        })

        findViewById<LinearLayout>(R.id.satellite_in_share_loc).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mapTypeClick++
                if (mapTypeClick == 2) {
                    mapTypeClick = 0
                    Interstitial_Ads.showFbInter(this@RouteShareAddressActivity)
                }

                if (mMap != null) {
                    mMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
                }
            }
        })

        findViewById<LinearLayout>(R.id.terrain_in_share_loc).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mapTypeClick++
                if (mapTypeClick == 2) {
                    mapTypeClick = 0
                    Interstitial_Ads.showFbInter(this@RouteShareAddressActivity)
                }

                if (mMap != null) {
                    mMap!!.mapType = GoogleMap.MAP_TYPE_TERRAIN
                }
            }
        })

        findViewById<ImageButton>(R.id.zoom_out_share_loc).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mMap != null) {
                    // Zooms out by one level with animation; without a ready map the tap does
                    // nothing.
                    mMap!!.animateCamera(CameraUpdateFactory.zoomOut())
                }
            }
        })

        findViewById<ImageButton>(R.id.back_from_share_loc).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Receives this activity twice, once in each of its two parameters; back presses
                // are routed the same way in onBackPressed.
                Interstitial_Ads.showFbInterBack(
                    this@RouteShareAddressActivity,
                    this@RouteShareAddressActivity
                )
            }
        })

        findViewById<ImageButton>(R.id.zoom_in_share_loc).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mMap != null) {
                    mMap!!.animateCamera(CameraUpdateFactory.zoomIn())
                }
            }
        })



        findViewById<LinearLayout>(R.id.copy_in_share_loc).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mapTypeClick++
                if (mapTypeClick == 2) {
                    mapTypeClick = 0
                    Interstitial_Ads.showFbInter(this@RouteShareAddressActivity)
                }

                // Copies the address with a label prefix, so the clipboard holds the prefix
                // followed by the address text.
                if (pickedAddress != null) {
                    RouteCustomUtil.copyText(this@RouteShareAddressActivity, "Address : $pickedAddress")
                } else {
                    RouteCustomUtil.showMessage(this@RouteShareAddressActivity, "Please select some address first to share")
                }

            }
        })

        findViewById<TextView>(R.id.search_in_share_location).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Opens place search; its answer comes back in onActivityResult under
                // PLACES_INPUT.
                startActivityForResult(Intent(this@RouteShareAddressActivity, RoutePlacesActivity::class.java), PLACES_INPUT)

            }
        })




        findViewById<ImageButton>(R.id.mic_in_share_location).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                take_input()
            }
        })


        findViewById<LinearLayout>(R.id.share_in_share_loc).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The message holds the address, a maps directions link built from
                // pickedLocation's latitude and longitude, and a store link built from this app's
                // packageName.
                if (pickedAddress != null) {
                    RouteCustomUtil.shareText(
                        this@RouteShareAddressActivity,
                        "Address Shared",
                        "Address:\n" + pickedAddress +
                                " \n--------------------------------\n" +
                                "Click to navigate:\nhttp://www.google.com/maps?daddr=" + pickedLocation!!.latitude + "," +
                                pickedLocation!!.longitude +
                                "\n--------------------------------\n Download this great app at: https://play.google.com/store/apps/details?id=" +
                                packageName
                    )
                }
            }
        })

        findViewById<ImageButton>(R.id.reposition_in_share_loc).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Frames pickedPosition at street-level zoom 18.
                if (pickedPosition != null && mMap != null) {
                    mMap!!.animateCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder().target(pickedPosition).zoom(18f).build()
                        )
                    )
                }
            }
        })


        findViewById<LinearLayout>(R.id.share_pin_in_share_loc).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Unlike the address share, this needs only a location, so it works after a map
                // drag or voice lookup even when no address text was picked.
                if (pickedLocation != null) {
                    RouteCustomUtil.shareText(
                        this@RouteShareAddressActivity,
                        "My Address Pin",
                        "To Navigate my pin location at:\n http://www.google.com/maps?daddr=" + pickedLocation!!.latitude + "," +
                                pickedLocation!!.longitude + " \n--------------------------------\n" +
                                "Download this great app at: https://play.google.com/store/apps/details?id=" +
                                packageName
                    )
                }
            }

        })

        // The screenshot work lives in a separate listener that receives this activity;
        // saveTempBitmap is the public entry point on this class for storing a bitmap.
        findViewById<ImageButton>(R.id.screenshot_in_share_loc).setOnClickListener(ScreenshotClickListener(this))
    }

    /**
     * Sends the speech intent; devices without a recognizer throw ActivityNotFoundException, which
     * is caught here and reported to the user instead of crashing.
     */
    private fun take_input() {
        try {
            startActivityForResult(recognizer, REQ_CODE_SPEECH_INPUT)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Log.e("Address Input", "Not Working : $Unit")
            RouteCustomUtil.showMessage(this, "Oops! Your device doesn’t support Speech to Text")
        }

    }

    /**
     * Handles both request codes; any other code falls through the when with no action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQ_CODE_SPEECH_INPUT ->
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Recognizers return candidates best first, so index 0 fills the search field
                    // while the whole list is offered in the suggestion dialog.
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!!
                    if (result.isNotEmpty()) {
                        showSuggestions(result)
                        findViewById<TextView>(R.id.search_in_share_location).text =
                        result[0]
                    } else
                        RouteCustomUtil.showMessage(this, "Please try again later")
                }
            // Only data is checked, not resultCode, so a cancelled search usually arrives with
            // null data and shows the prompt below.
            PLACES_INPUT ->
                if (data != null) {
                    findViewById<TextView>(R.id.search_in_share_location).text = data.getStringExtra("placeName")
                    findViewById<TextView>(R.id.address_in_share_loc).text = data.getStringExtra("placeName")
                    val lat = data.getStringExtra("latitude")!!.toDouble()
                    val lon = data.getStringExtra("longitude")!!.toDouble()
                    pickedLocation = LatLng(lat, lon)
                    if (mMap != null) {
                        // Frames the chosen place at zoom 18; if the map is not ready yet the
                        // location is still stored but the camera is left where it is.
                        mMap!!.animateCamera(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition.Builder().zoom(18f).target(pickedLocation).build()
                            )
                        )
                    }
                    pickedAddress = data.getStringExtra("placeName")
                } else
                    RouteCustomUtil.showMessage(this, "Please select place to travel")
        }
    }


    /**
     * Lets the user confirm one of the recognized phrases; the chosen text goes to the search
     * field and is geocoded.
     */
    private fun showSuggestions(result: ArrayList<String>) {
        ShowVoiceSuggestionDialog.showSuggestions(this, result, object : OnPlaceNameSelected {
            override fun onPlaceSelectedListener(place: String) {
                findViewById<TextView>(R.id.search_in_share_location).text = place
                getLatLngFromPlaceName(place)
            }
        })
    }

    private fun getLatLngFromPlaceName(placeName: String) {

        // The source emits one value and completes, or emits an error, which matches what
        // Single.fromObservable needs to produce exactly one success or failure.
        Single.fromObservable(ObservableSource<String> {
            var addresses: List<Address> = emptyList()
            try {
                // Asks for at most one match; a null result is turned into an empty list so the
                // branch below handles it like no match.
                addresses = geocoder.getFromLocationName(placeName, 1) ?: emptyList()
            } catch (e: IOException) {
                // Network or service failures leave the list empty, so they end in the error path
                // with the "No Address Found" message instead of crashing.
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            // lat, lng and pickedLocation are set here on the io thread, before the value is
            // emitted, so onSuccess can read them after switching to the main thread.
            if (addresses.isNotEmpty()) {
                lat = addresses[0].latitude
                lng = addresses[0].longitude
                pickedLocation = LatLng(lat, lng)
                val address: Address = addresses[0]
                val fetchedAddress = ArrayList<String>()
                for (i in 0..address.maxAddressLineIndex) {
                    fetchedAddress.add(address.getAddressLine(i))
                }
                Log.d("address Found", fetchedAddress[0])
                it.onNext(fetchedAddress[0])
                it.onComplete()
            } else {
                it.onError(Throwable("No Address Found for selected place."))
            }

        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSuccess(t: String) {
                    findViewById<TextView>(R.id.search_in_share_location).text = t


                    mMap!!.animateCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder().target(LatLng(lat, lng)).zoom(18f).build()
                        )
                    )

                }

                override fun onSubscribe(d: Disposable) {


                }

                override fun onError(e: Throwable) {

                    // Shows the error text, which for an empty lookup is the message created in
                    // the source above.
                    RouteCustomUtil.showMessage(this@RouteShareAddressActivity, e.message.toString())

                }

            })
    }


    /**
     * Draws a drawable resource at its intrinsic size into an ARGB_8888 bitmap; a 24 by 24 icon
     * gives a 24 by 24 bitmap of 2304 bytes, 4 bytes per pixel.
     */
    internal fun getBitmapFromDrawable(context: Context, @DrawableRes drawableId: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, drawableId)

        val bitmap = Bitmap.createBitmap(
            drawable!!.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Bounds must be set before draw, or the drawable would paint with its default bounds and
        // not fill the bitmap.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }


    /**
     * Turns off the built-in compass, location button, zoom controls and toolbar, since this
     * screen supplies its own buttons for map type, zoom and repositioning.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap!!.uiSettings.isCompassEnabled = false
        mMap!!.uiSettings.isMyLocationButtonEnabled = false
        mMap!!.uiSettings.isZoomControlsEnabled = false
        mMap!!.uiSettings.isMapToolbarEnabled = false
        // Each camera move makes the map centre the picked location and starts a fresh background
        // address lookup, so dragging the map under a fixed pin selects a place.
        mMap!!.setOnCameraChangeListener { cameraPosition ->
            pickedLocation = cameraPosition.target
            getAddress(cameraPosition.target)
        }

        // Wired here, not in onCreate, so saving is only possible once the map exists and camera
        // moves can set pickedLocation.
        findViewById<LinearLayout>(R.id.save_address_in_share_loc).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mapTypeClick++
                if (mapTypeClick == 2) {
                    mapTypeClick = 0
                    Interstitial_Ads.showFbInter(this@RouteShareAddressActivity)
                }
                // Checks location before address, so with neither set the user is first asked for
                // a location.
                if (pickedLocation == null) {
                    RouteCustomUtil.showMessage(this@RouteShareAddressActivity, "Please Select the Location First")
                } else if (pickedAddress == null) {
                    RouteCustomUtil.showMessage(this@RouteShareAddressActivity, "Please Select Address First")

                } else {

                    showRenameDialog(pickedAddress!!, pickedLocation!!.latitude, pickedLocation!!.longitude)


                }

            }
        })


    }

    /**
     * Sizes the dialog from the display: in portrait a 1080 by 2160 screen gives 925 by 1728 (6/7
     * and 4/5 with integer division), in landscape a 2160 by 1080 screen gives 1440 by 864 (6/9
     * and 4/5).
     */
    fun showPermissionInformationDialog() {
        var dialogWidth = 0
        var dialogHeight = 0
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defaultDisplay = wm.defaultDisplay
        val width = defaultDisplay.width
        val height = defaultDisplay.height
        if (height > width) {
            dialogWidth = width * 6 / 7
            dialogHeight = height * 4 / 5
        } else {
            dialogWidth = width * 6 / 9
            dialogHeight = height * 4 / 5
        }
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.route_permission_info_dialog)

        val allow_permission = dialog.findViewById<Button>(R.id.allow_permission)

        dialog.window!!.setLayout(dialogWidth, dialogHeight)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.show()
    }

    /**
     * Each call starts a new thread running AddressFetcher with this activity, an empty list and
     * the point, so a long drag can start many lookups one after another.
     */
    internal fun getAddress(latLng: LatLng) {
        var addresses: List<Address>? = null
        addresses = emptyList()
        Thread(AddressFetcher(this, addresses, latLng)).start()

    }

    /**
     * Asks for a label and stores it together with the address, a timestamp and the coordinates,
     * then closes the activity once the save succeeds.
     */
    private fun showRenameDialog(address: String, lat: Double, lng: Double) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.route_dialog_with_edit_text)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val et: EditText = dialog.findViewById(R.id.edt_comment)
        val btn: Button = dialog.findViewById(R.id.buttonSubmit)
        btn.text = "Save Location"

        val fb_native_lyt =
            dialog.findViewById<com.facebook.ads.NativeAdLayout>(R.id.adlayout_rename_dialog)
        val admob_native_lyt = dialog.findViewById<FrameLayout>(R.id.admob_native_rename_dialog)
        val admob_image_lyt =
            dialog.findViewById<RelativeLayout>(R.id.image_layout_rename_dialog)

        // A native ad already prefetched and loaded is inflated straight into the dialog;
        // otherwise a new load is started with the native and image containers passed in.
        if (RouteAdsManager.getFbNativePreFetch() != null
            && RouteAdsManager.getFbNativePreFetch()!!.isAdLoaded
        ) {
            // The stored template string is compared ignoring case to pick which of the two
            // inflate methods lays out the prefetched ad.
            if (PowerPreference.getDefaultFile()
                    .getString(AppConstants.fb_native_splash_template).equals("slctr", true)
            ) {
                RouteAdsManager.getInstance().inflateFbAdLctr(
                    this, RouteAdsManager.getFbNativePreFetch()!!, fb_native_lyt
                )
            } else {
                RouteAdsManager.getInstance().inflateFbAdHctr(
                    this, RouteAdsManager.getFbNativePreFetch()!!, fb_native_lyt
                )
            }
        } else {
            RouteAdsManager.getInstance().loadFbNativeForDialogs(
                this,
                fb_native_lyt,
                admob_image_lyt,
                admob_native_lyt
            )
        }

        btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (dialog.isShowing)
                    dialog.dismiss()
                val c = Calendar.getInstance()
                val lang = Locale.getDefault()
                // The pattern gives minute precision, year first, using the default locale.
                val formatter: SimpleDateFormat? = SimpleDateFormat("yyyy-MM-dd HH:mm", lang)
                val currentDate = formatter!!.format(c.time)

                // The label check happens after the dialog is dismissed, so an empty label closes
                // the dialog and only shows the message.
                if (et.text.toString().isEmpty())
                    RouteCustomUtil.showMessage(this@RouteShareAddressActivity, "Write something to Save")
                else {
                    // Passes null as the first constructor argument, then the label, address, date
                    // string and coordinates.
                    database!!.AddressDao()
                        .insertAddress(AddressEntity(null, et.text.toString(), address, currentDate, lat, lng))
                    dialog.dismiss()
                    RouteCustomUtil.showMessage(this@RouteShareAddressActivity, "Location Saved")
                    // Finishing after the save returns the user to the previous screen.
                    finish()
                }
            }
        })
        dialog.show()
    }

    /**
     * Writes only when external storage is mounted; otherwise the user is asked to enable storage
     * permission.
     */
    fun saveTempBitmap(bitmap: Bitmap) {
        if (isExternalStorageWritable()) {
            saveImage(bitmap);
        } else {
            RouteCustomUtil.showMessage(this, "You need to enabled the write permission of File Storage");

        }
    }

    /**
     * Saves into a folder under the external storage root as a JPEG named from the current time,
     * then passes the bitmap to RouteCustomUtil.insertImage with the timestamp for its last two
     * arguments.
     */
    private fun saveImage(finalBitmap: Bitmap) {
        val root = Environment.getExternalStorageDirectory().toString()
        val myDir = File("$root/gps_location_application")
        myDir.mkdirs()
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val fname = "screenshot_$timeStamp.jpg"
        val file = File(myDir, fname)
        // The name has second precision, so two screenshots within the same second share a name
        // and the older file is deleted first.
        if (file.exists())
            file.delete()
        try {
            val out = FileOutputStream(file)
            // Quality 100 is the highest JPEG setting the Bitmap API accepts.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        RouteCustomUtil.insertImage(this.contentResolver, finalBitmap, timeStamp, timeStamp)
        showScreenshotSavedDialog();
    }


    /**
     * Compares against MEDIA_MOUNTED only, so read-only or removed storage counts as not writable.
     */
    private fun isExternalStorageWritable(): Boolean {
        val state = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED == state
    }

    private fun showScreenshotSavedDialog() {

        // Uses a GIF resource with a dark positive button and an empty click listener, so tapping
        // Ok does nothing beyond the dialog's own handling.
        FancyGifDialog.Builder(this)
            .setTitle("Screen shot Saved")
            .setMessage("Please look your screenshot in the File Explorer System on your Mobile Phone")
            .setPositiveBtnText("Ok")
            .setPositiveBtnBackground("#2A2A36")
            .setGifResource(R.raw.screenshot)
            .isCancellable(true)
            .OnPositiveClicked(FancyGifDialogListener { })
            .build()

    }

    /**
     * Requests a medium rectangle ad using the unit id stored under the admob_rect preference key,
     * then attaches a listener that receives both the container and the ad view.
     */
    fun admobBannerRect(adLayout: FrameLayout) {
        val admobAdView = AdView(this)
        admobAdView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE)
        admobAdView.adUnitId = PowerPreference.getDefaultFile().getString("admob_rect")
        val adRequest: AdRequest = AdRequest.Builder().build()
        admobAdView.loadAd(adRequest)

        admobAdView.adListener = AdmobRectListener(adLayout, admobAdView)

    }

    /**
     * Creates a 50dp-tall banner whose placement id comes from preferences, adds it to the
     * container before loading, and loads it with a listener that receives the container.
     */
    fun FBBanner(adContainer: FrameLayout) {
        val adView = com.facebook.ads.AdView(
            this,
            PowerPreference.getDefaultFile().getString("VRP_Baner_All"),
            com.facebook.ads.AdSize.BANNER_HEIGHT_50
        )
        adContainer.addView(adView)
        fbAdView = adView
        val listener: com.facebook.ads.AdListener = FbBannerListener(adContainer)
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build())


    }


    /**
     * Adds the banner to the container, sets its listener, and only then starts loading, so every
     * load callback reaches the listener.
     */
    fun admobBanner(adContainer: FrameLayout) {
        val admobAdView = AdView(this)
        admobAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER)
        admobAdView.adUnitId = PowerPreference.getDefaultFile().getString("banner_all")
        adContainer.addView(admobAdView)
        admobAdView.adListener = AdmobBannerListener()
        val adRequest = AdRequest.Builder().build()
        admobAdView.loadAd(adRequest)

    }


    /**
     * Does not call super, so leaving this screen by back depends entirely on what showFbInterBack
     * does with this activity.
     */
    override fun onBackPressed() {
        Interstitial_Ads.showFbInterBack(this, this)
    }

    override fun onDestroy() {
        // Destroys the banner before the activity itself is torn down; the safe call covers the
        // case where FBBanner never ran.
        fbAdView?.destroy()
        super.onDestroy()
    }
}
