/*
 * Shows a map centred on the device's location and keeps a search field filled with the address
 * under the camera's centre. The user can change the map type, search through a places screen or
 * by voice, share the current address, and save a screenshot. onCreate wires the listeners, starts
 * a one-time location request, loads a banner and asks the MapView for its map asynchronously;
 * onMapReady stores the map and hooks camera moves to getAddress. The listeners share
 * pickedLocation, pickedAddress, currentLocation and mGoogleMap. The map-type cards, the traffic
 * button and screenshot grants also share mapTypeClick, which shows an interstitial on every
 * second such click. Each lifecycle callback forwards to the MapView.
 */
package com.android.gpsnavigation.activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Environment
import android.speech.RecognizerIntent
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.annotation.NonNull
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.android.gpsnavigation.R
import com.android.gpsnavigation.activities.places.RoutePlacesActivity
import com.android.gpsnavigation.ads_manager.Interstitial_Ads
import com.android.gpsnavigation.utils.MainUtilitClass
import com.android.gpsnavigation.utils.OnPlaceNameSelected
import com.android.gpsnavigation.utils.RouteCustomUtil
import com.android.gpsnavigation.utils.RouteMyLocation
import com.android.gpsnavigation.utils.ShowVoiceSuggestionDialog
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.preference.PowerPreference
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

/**
 * Implements OnMapReadyCallback so that getMapAsync(this) in onCreate delivers the loaded map to
 * onMapReady.
 */
class Live_Earth_Map : AppCompatActivity(), OnMapReadyCallback {

    // declare a map view object
    lateinit var mapView: MapView
    /**
     * Created in initVars with the device's default locale; both the reverse lookup in getAddress
     * and the forward lookup in getLatLngFromPlaceName call it off the main thread.
     */
    lateinit var geocoder: Geocoder

    /**
     * Stays null until onMapReady runs. The zoom, traffic and reposition buttons and the location
     * callback skip their map work while it is null. The map-type cards, the 2D/3D buttons and the
     * voice result use !!, so they expect the map to be loaded first.
     */
    var mGoogleMap: GoogleMap? = null

    /**
     * Assigned in onCreate before getLocation is called; locationResult is the callback that
     * receives the fix.
     */
    lateinit var myLocation: RouteMyLocation
    lateinit var locationResult: RouteMyLocation.LocationResult
    /**
     * One intent is reused for every voice request; each speak click puts the same two extras
     * again, which replaces the earlier values.
     */
    private var recognizer = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    /**
     * Request code checked in onActivityResult to pick out the speech recognizer's result;
     * PLACES_INPUT (1001) does the same for the places screen.
     */
    var REQ_CODE_SPEECH_INPUT = 101
    /**
     * Null until the first reverse geocode or place pick finishes; the share button does nothing
     * while it is null.
     */
    var pickedAddress: String? = null
    /**
     * Kept so that onDestroy can destroy the banner created in FBBanner.
     */
    private var fbAdView: com.facebook.ads.AdView? = null
    /**
     * Counter raised once per getAddress call. Each worker thread compares its own number with
     * this field, and only the newest request writes the address. It is volatile so those threads
     * read the latest value.
     */
    @Volatile private var addressRequest = 0
    /**
     * Coordinates of the last place chosen on the places screen or found by forward geocoding;
     * onSuccess in getLatLngFromPlaceName moves the camera to them.
     */
    var lat = 0.0
    var lng = 0.0
    /**
     * The point the share link uses. It is overwritten by the location fix, by every camera
     * change, by a places result and by a forward geocode, so it follows whichever of these
     * happened last.
     */
    var pickedLocation = LatLng(0.0, 0.0)
    /**
     * The device fix, used by the reposition button and by the first camera move in onMapReady; it
     * stays at (0, 0) until a fix arrives.
     */
    var currentLocation = LatLng(0.0, 0.0)
    /**
     * True only after the night style has been applied; the default card resets the map style only
     * when this flag is set.
     */
    var isNightModeEnabled = false
    var PLACES_INPUT = 1001
    /**
     * Shared click counter. For example, a traffic click raises it to 1, then a satellite-card
     * click raises it to 2, which resets it to 0 and shows an interstitial.
     */
    var mapTypeClick = 0

    /**
     * setContentView must come before initVars and setListeners, because both look up views by id.
     * The location request starts before the map may be ready; if the fix arrives first, the
     * circle and camera move are skipped, but currentLocation is stored, and onMapReady then moves
     * the camera there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live__earth__map)
        initVars()
        setListeners()

        if (!MainUtilitClass.checkLocationEnabled(this)) {
            MainUtilitClass.showGpsNotEnabledDialog(this,this)
        }

        myLocation = RouteMyLocation()
        // The callback posts its work to the UI thread, because it touches the search text view
        // and the map.
        locationResult = object : RouteMyLocation.LocationResult() {
            override fun gotLocation(location: Location?) {
                //Got the location
                if (location != null) {
                    this@Live_Earth_Map.runOnUiThread(object : Runnable {
                        override fun run() {
                            // getAddress only reads its argument, so calling it before
                            // pickedLocation is assigned does not change the result.
                            getAddress(LatLng(location.getLatitude(), location.getLongitude()))
                            pickedLocation = LatLng(location.getLatitude(), location.getLongitude())
                            currentLocation = LatLng(location.getLatitude(), location.getLongitude())
                            if (mGoogleMap != null) {
                                // Marks the fix with a circle of radius 20 metres, a translucent
                                // green fill and a stronger green outline, then centres the camera
                                // there at zoom 18.
                                val circleOptions = CircleOptions()
                                circleOptions.center(
                                    LatLng(
                                        location.getLatitude(),
                                        location.getLongitude()
                                    )
                                )
                                    .radius(20.0)
                                    .fillColor(Color.argb(80, 80, 190, 80))
                                    .strokeColor(Color.argb(200, 80, 190, 80))
                                    .strokeWidth(3f)
                                mGoogleMap!!.addCircle(circleOptions)
                                mGoogleMap!!.animateCamera(
                                    CameraUpdateFactory.newCameraPosition(
                                        CameraPosition.Builder().target(
                                            LatLng(
                                                location.getLatitude(),
                                                location.getLongitude()
                                            )
                                        ).zoom(18f)
                                            .build()
                                    )
                                )
                            }
                        }
                    })
                } else {
                    // With no location, only a message is shown; pickedLocation and
                    // currentLocation keep their previous values.
                    this@Live_Earth_Map.runOnUiThread(object : Runnable {
                        override fun run() {
                            RouteCustomUtil.showMessage(
                                this@Live_Earth_Map,
                                "Error getting your location, please try again"
                            )
                        }
                    })
                }
            }
        }

        myLocation.getLocation(this, locationResult)
        // The banner is loaded into this container; FBBanner hides the container if the ad fails.
        val fbbanner: FrameLayout = findViewById(R.id.banner_in_lem)
        FBBanner(fbbanner)


        // Prepares the Maps SDK before the MapView is used. If Play services are missing, the
        // exception is printed and startup continues.
        try {
            MapsInitializer.initialize(this)
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        }

        mapView = findViewById<View>(R.id.map_view) as MapView
        // The MapView must receive the saved state here, and it gets every later lifecycle
        // callback from the overrides below.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this) // calling for initialization


    }

    /**
     * Starts with only the 3D button visible; the two building buttons then swap visibility each
     * time one of them is clicked.
     */
    private fun initVars() {
        geocoder = Geocoder(this, Locale.getDefault())
        val buildings3D: TextView = findViewById(R.id.buildings_3d)
        buildings3D.visibility = View.VISIBLE
        val buildings2D: TextView = findViewById(R.id.buildings_2d)
        buildings2D.visibility = View.INVISIBLE
    }

    private fun setListeners() {

        val btnBackFromMap: ImageButton = findViewById(R.id.back_from_earth_map)
        btnBackFromMap.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The activity is passed as both arguments; what happens after the interstitial is
                // decided inside Interstitial_Ads.
                Interstitial_Ads.showFbInterBack(
                    this@Live_Earth_Map,
                    this@Live_Earth_Map
                )
            }
        })

        val tvSearchLE: TextView = findViewById(R.id.search_tv)
        // The chosen place comes back in onActivityResult under PLACES_INPUT, with the extras
        // placeName, latitude and longitude as strings.
        tvSearchLE.setOnClickListener {
            startActivityForResult(Intent(this, RoutePlacesActivity::class.java), PLACES_INPUT)
        }


        val shareLocationIbtn:ImageButton = findViewById(R.id.share_location)
        // The shared text combines pickedAddress, a directions link built from pickedLocation, and
        // a store link built from this app's package name.
        shareLocationIbtn.setOnClickListener {
            if (pickedAddress != null) {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, "Address Shared")
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Address:\n$pickedAddress \n--------------------------------\n" +
                            "Click to navigate:\nhttp://www.google.com/maps?daddr=${pickedLocation.latitude},${pickedLocation.longitude}" +
                            "\n--------------------------------\n Download this great app at: https://play.google.com/store/apps/details?id=$packageName"
                )
                startActivity(Intent.createChooser(intent, "Share via"))
            }
        }


        val zoomInBtn:ImageButton = findViewById(R.id.zoom_in)
        // Each zoom button changes the zoom by one level and does nothing before the map is
        // loaded.
        zoomInBtn.setOnClickListener {
            if (mGoogleMap != null) {
                mGoogleMap!!.animateCamera(CameraUpdateFactory.zoomIn())
            }
        }

        val zoomOutBtn:ImageButton = findViewById(R.id.zoom_out)
        zoomOutBtn.setOnClickListener {
            if (mGoogleMap != null) {
                mGoogleMap!!.animateCamera(CameraUpdateFactory.zoomOut())
            }
        }


        val trafficBtn:ImageButton = findViewById(R.id.traffic)
        // Each click raises the ad counter, then flips the traffic layer between on and off.
        trafficBtn.setOnClickListener {
            mapTypeClick = mapTypeClick + 1
            if(mapTypeClick == 2){
                mapTypeClick = 0
                Interstitial_Ads.showFbInter(this@Live_Earth_Map)
            }
            if (mGoogleMap != null) {
                mGoogleMap!!.setTrafficEnabled(!mGoogleMap!!.isTrafficEnabled())
            }
        }

        val repositionBtn:ImageButton = findViewById(R.id.reposition)
        // Recentres on currentLocation at zoom 18; before any fix this is (0, 0).
        repositionBtn.setOnClickListener {
            if (mGoogleMap != null) {
                mGoogleMap!!.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder().target(
                            currentLocation
                        ).zoom(18f).build()
                    )
                )
            }
        }

        val dateMapCard : CardView = findViewById(R.id.default_card)
        // When the night style is active, the standard style is loaded first, and the flag and
        // card colours change only if that style was applied. Otherwise the map type is simply set
        // to normal. In every branch, the selected card turns light_gray and the other three turn
        // white.
        dateMapCard.setOnClickListener {
            mapTypeClick = mapTypeClick + 1
            if(mapTypeClick == 2){
                mapTypeClick = 0
                Interstitial_Ads.showFbInter(this@Live_Earth_Map)
            }
            if (isNightModeEnabled){
                try {
                    // setMapStyle returns false when the JSON cannot be parsed, and a missing raw
                    // resource throws, which the catch logs.
                    val success = mGoogleMap!!.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(this, R.raw.style_standard)
                    )

                    if (success) {
                        isNightModeEnabled = false
                        mGoogleMap!!.setMapType(GoogleMap.MAP_TYPE_NORMAL)
                        val dateMapCardBackground: CardView = findViewById(R.id.default_card)
                        dateMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.light_gray))

                        val satelliteMapCardBackground: CardView = findViewById(R.id.satellite_card)
                        satelliteMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))

                        val nightMapCardBackground: CardView = findViewById(R.id.night_card)
                        nightMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))

                        val terrainMapCardBackground: CardView = findViewById(R.id.terrain_card)
                        terrainMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))

                        Log.e("Map Style", "Style parsing Success.")
                    } else {
                        Log.e("Map Style", "Style parsing failed.")
                    }
                } catch (ex: java.lang.Exception) {
                    Log.e("Map Style", "Can't find style. Error: ", ex)
                }
            }else {
                mGoogleMap!!.setMapType(GoogleMap.MAP_TYPE_NORMAL)
                val dateMapCardBackground: CardView = findViewById(R.id.default_card)
                dateMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.light_gray))

                val satelliteMapCardBackground: CardView = findViewById(R.id.satellite_card)
                satelliteMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))

                val nightMapCardBackground: CardView = findViewById(R.id.night_card)
                nightMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))

                val terrainMapCardBackground: CardView = findViewById(R.id.terrain_card)
                terrainMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))
            }
        }

        val satelliteMapCard : CardView = findViewById(R.id.satellite_card)
        // Switches to satellite imagery and highlights its card; isNightModeEnabled is left as it
        // was.
        satelliteMapCard.setOnClickListener {
            mapTypeClick = mapTypeClick + 1
            if(mapTypeClick == 2){
                mapTypeClick = 0
                Interstitial_Ads.showFbInter(this@Live_Earth_Map)
            }
            mGoogleMap!!.setMapType(GoogleMap.MAP_TYPE_SATELLITE)
            val dateMapCardBackground: CardView = findViewById(R.id.default_card)
            dateMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))

            val satelliteMapCardBackground: CardView = findViewById(R.id.satellite_card)
            satelliteMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.light_gray))

            val nightMapCardBackground: CardView = findViewById(R.id.night_card)
            nightMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))

            val terrainMapCardBackground: CardView = findViewById(R.id.terrain_card)
            terrainMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))
        }

        val nightMapCard : CardView = findViewById(R.id.night_card)
        // Sets the normal type before applying the night JSON style. The flag and the card colours
        // change only when setMapStyle reports success.
        nightMapCard.setOnClickListener {
            mapTypeClick = mapTypeClick + 1
            if(mapTypeClick == 2){
                mapTypeClick = 0
                Interstitial_Ads.showFbInter(this@Live_Earth_Map)
            }
            mGoogleMap!!.setMapType(GoogleMap.MAP_TYPE_NORMAL)
            try {
                val success =
                    mGoogleMap!!.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(
                            this,
                            R.raw.style_json
                        )
                    )
                if (success) {
                    isNightModeEnabled = true

                    val dateMapCardBackground: CardView = findViewById(R.id.default_card)
                    dateMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))

                    val satelliteMapCardBackground: CardView = findViewById(R.id.satellite_card)
                    satelliteMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))

                    val nightMapCardBackground: CardView = findViewById(R.id.night_card)
                    nightMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.light_gray))

                    val terrainMapCardBackground: CardView = findViewById(R.id.terrain_card)
                    terrainMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))

                    Log.e("Map Style", "Style parsing Success.")
                } else {
                    Log.e("Map Style", "Style parsing failed.")
                }
            } catch (ex: java.lang.Exception) {
                Log.e("Map Style", "Can't find style. Error: ", ex)
            }
        }


        val terrainMapCard : CardView = findViewById(R.id.terrain_card)
        // Switches to terrain and highlights its card; like the satellite card, it leaves
        // isNightModeEnabled unchanged.
        terrainMapCard.setOnClickListener {
            mapTypeClick = mapTypeClick + 1
            if(mapTypeClick == 2){
                mapTypeClick = 0
                Interstitial_Ads.showFbInter(this@Live_Earth_Map)
            }
            mGoogleMap!!.setMapType(GoogleMap.MAP_TYPE_TERRAIN)

            val dateMapCardBackground: CardView = findViewById(R.id.default_card)
            dateMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))

            val satelliteMapCardBackground: CardView = findViewById(R.id.satellite_card)
            satelliteMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))

            val nightMapCardBackground: CardView = findViewById(R.id.night_card)
            nightMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))

            val terrainMapCardBackground: CardView = findViewById(R.id.terrain_card)
            terrainMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.light_gray))
        }

        val buildings3DBtn:TextView = findViewById(R.id.buildings_3d)
        // Builder(oldPos) keeps the current target and bearing while setting tilt 70 and zoom 17.
        // It then forces the normal map type and highlights the default card without touching the
        // night style flag.
        buildings3DBtn.setOnClickListener{
            val buildings2D : TextView = findViewById(R.id.buildings_2d)
            buildings2D.visibility = View.VISIBLE

            val buildings3D : TextView = findViewById(R.id.buildings_3d)
            buildings3D.visibility = View.GONE

            val oldPos = mGoogleMap!!.cameraPosition
            val pos: CameraPosition = CameraPosition.Builder(oldPos).tilt(70f).zoom(17f).build()
            mGoogleMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(pos))

            mGoogleMap!!.setMapType(GoogleMap.MAP_TYPE_NORMAL)

            val dateMapCardBackground: CardView = findViewById(R.id.default_card)
            dateMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.light_gray))

            val satelliteMapCardBackground: CardView = findViewById(R.id.satellite_card)
            satelliteMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))

            val nightMapCardBackground: CardView = findViewById(R.id.night_card)
            nightMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))

            val terrainMapCardBackground: CardView = findViewById(R.id.terrain_card)
            terrainMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))
        }

        val buildings2DBtn:TextView = findViewById(R.id.buildings_2d)
        // Opposite of the 3D button: it keeps the target and bearing, sets tilt 10 and zoom 16,
        // swaps the button visibility back, and highlights the default card.
        buildings2DBtn.setOnClickListener{
            val buildings2D : TextView = findViewById(R.id.buildings_2d)
            buildings2D.visibility = View.GONE

            val buildings3D : TextView = findViewById(R.id.buildings_3d)
            buildings3D.visibility = View.VISIBLE

            val oldPos = mGoogleMap!!.cameraPosition
            val pos: CameraPosition = CameraPosition.Builder(oldPos).tilt(10f).zoom(16f).build()
            mGoogleMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(pos))

            mGoogleMap!!.setMapType(GoogleMap.MAP_TYPE_NORMAL)

            val dateMapCardBackground: CardView = findViewById(R.id.default_card)
            dateMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.light_gray))

            val satelliteMapCardBackground: CardView = findViewById(R.id.satellite_card)
            satelliteMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))

            val nightMapCardBackground: CardView = findViewById(R.id.night_card)
            nightMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))

            val terrainMapCardBackground: CardView = findViewById(R.id.terrain_card)
            terrainMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))
        }

        val speakBtn:ImageButton = findViewById(R.id.speak)
        // Asks for free-form recognition in US English; the spoken text comes back in
        // onActivityResult under REQ_CODE_SPEECH_INPUT.
        speakBtn.setOnClickListener{
            recognizer.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            recognizer.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                "en-US"
            )
            takeVoiceInput()
        }

        val captureBtn : ImageButton = findViewById(R.id.screenshot)
        // TedPermission asks for the storage permissions first. Only after they are granted does
        // the click count toward the ad counter and the screen get captured; the capture callback
        // hands the bitmap to saveTempBitmap.
        captureBtn.setOnClickListener {
            TedPermission.with(this@Live_Earth_Map)
                .setPermissionListener(object : PermissionListener {
                    override fun onPermissionGranted() {
                        mapTypeClick = mapTypeClick + 1
                        if(mapTypeClick == 2){
                            mapTypeClick = 0
                            Interstitial_Ads.showFbInter(this@Live_Earth_Map)
                        }
                        Instacapture.capture(
                            this@Live_Earth_Map,
                            object : SimpleScreenCapturingListener() {
                                override fun onCaptureComplete(bitmap: Bitmap) {
                                    saveTempBitmap(bitmap)
                                }
                            })
                    }

                    // Denial only shows a toast; no capture is attempted.
                    override fun onPermissionDenied(deniedPermissions: List<String>) {
                        Toast.makeText(
                            this@Live_Earth_Map,
                            "Permission denied!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }).setDeniedMessage("")
                .setPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).check()

        }
    }

    /**
     * Renders a drawable resource into a new ARGB_8888 bitmap that matches its intrinsic size. The
     * drawable must exist and have a positive intrinsic width and height, or createBitmap fails.
     */
    private fun getBitmapFromDrawable(context: Context, @DrawableRes drawableId: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, drawableId)
        val bitmap = Bitmap.createBitmap(drawable!!.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Stores the map for every listener and hides the loading overlay. It turns off the built-in
     * compass, location, toolbar and zoom controls, since the activity's own buttons cover zooming
     * and recentering.
     */
    override fun onMapReady(googleMap: GoogleMap) { // when map is loaded
        mGoogleMap = googleMap
        val loading: LinearLayout = findViewById(R.id.loading)
        loading.visibility = View.GONE

        val mapSettings: UiSettings = googleMap.uiSettings
        mapSettings.isCompassEnabled = false
        mapSettings.isMyLocationButtonEnabled = false
        mapSettings.isMapToolbarEnabled = false
        mapSettings.isZoomControlsEnabled = false

        // Fires on every camera change, including animations started by this activity. Each call
        // updates pickedLocation and starts a getAddress thread, and the addressRequest counter
        // keeps only the newest result.
        googleMap.setOnCameraChangeListener(object :
            GoogleMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {
                pickedLocation = cameraPosition.target
                getAddress(cameraPosition.target)
            }
        })
        // The map starts in satellite mode, so the satellite card is highlighted to match.
        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE)

        val satelliteMapCardBackground: CardView = findViewById(R.id.satellite_card)
        satelliteMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.light_gray))

        val dateMapCardBackground: CardView = findViewById(R.id.default_card)
        dateMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))

        val nightMapCardBackground: CardView = findViewById(R.id.night_card)
        nightMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))

        val terrainMapCardBackground: CardView = findViewById(R.id.terrain_card)
        terrainMapCardBackground.setCardBackgroundColor(resources.getColor(R.color.white))

        // If the location fix has not arrived yet, this moves to (0, 0), and the location callback
        // later moves the camera to the real fix.
        googleMap.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder().target(
                    currentLocation
                ).zoom(18f).build()
            )
        )

    }

    /**
     * ActivityNotFoundException means no speech recognizer can handle the intent; the error is
     * logged and a toast is shown instead.
     */
    private fun takeVoiceInput() {
        try {
            startActivityForResult(recognizer, REQ_CODE_SPEECH_INPUT)
        } catch (e: ActivityNotFoundException) {
            Log.e("Address Input", "Not Working : ${e.printStackTrace()}")
            Toast.makeText(this, "Voice input failed", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_CODE_SPEECH_INPUT) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!!
                if (result.isNotEmpty()) {
                    showSuggestions(result)
                    val tvSearch : TextView = findViewById(R.id.search_tv)
                    tvSearch.text = result[0]
                } else Toast.makeText(
                    this,
                    "Unexpected error!",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (requestCode == PLACES_INPUT) {
            if (null != data) {
                val tvSearch : TextView = findViewById(R.id.search_tv)
                tvSearch.text = data.getStringExtra("placeName")
                pickedLocation = LatLng(
                    data.getStringExtra("latitude")!!.toDouble(),
                    data.getStringExtra("longitude")!!.toDouble()
                )
                lat = pickedLocation.latitude
                lng = pickedLocation.longitude
                // The camera move fires the camera change listener, which starts getAddress. That
                // geocoded address can later replace the place name written to pickedAddress and
                // the search field below.
                if (mGoogleMap != null) {
                    mGoogleMap!!.animateCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder().zoom(18f)
                                .target(pickedLocation).build()
                        )
                    )
                }
                pickedAddress = data.getStringExtra("placeName")
            }
        }
    }

    /**
     * The dialog reports the chosen phrase; the phrase is shown in the search field and then
     * geocoded into coordinates.
     */
    private fun showSuggestions(data: ArrayList<String>) {
        ShowVoiceSuggestionDialog.showSuggestions(this, data, object : OnPlaceNameSelected {
            override fun onPlaceSelectedListener(place: String) {
                val tvSearch : TextView = findViewById(R.id.search_tv)
                tvSearch.text = place //set selected address to our text view
                getLatLngFromPlaceName(place) //get selected location to google maps
            }
        })
    }

    /**
     * Geocodes the name on the io scheduler and delivers the result on the main thread. A match
     * emits one onNext followed by onComplete, which the Single turns into onSuccess. No match, or
     * an exception that leaves the list empty, ends in onError, which does nothing. lat, lng and
     * pickedLocation are written on the background thread before the main thread reads them.
     */
    private fun getLatLngFromPlaceName(placeName: String) {
        Single.fromObservable(ObservableSource<String> { emitter ->
            var addressList: List<Address?> = emptyList()
            try {
                addressList = geocoder.getFromLocationName(
                    placeName,
                    1 //maxResult
                ) ?: emptyList()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            if (addressList.isNotEmpty()) {
                lat = addressList[0]!!.latitude
                lng = addressList[0]!!.longitude
                pickedLocation = LatLng(lat, lng)
                val address: Address = addressList[0]!!
                // For an address whose maxAddressLineIndex is 2, this builds a list of three
                // lines. Only index 0 is used, so the address needs at least one line.
                val addressFragments = with(address) {
                    (0..maxAddressLineIndex).map { getAddressLine(it) }
                }
                Log.d("address Found", addressFragments[0])
                emitter.onNext(addressFragments[0]) //send it
                emitter.onComplete()
            } else emitter.onError(Throwable("No Address Found for selected place."))
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {}
                // Shows the first address line and moves the camera to the geocoded point at zoom
                // 18; the camera move then triggers a reverse geocode through getAddress.
                override fun onSuccess(t: String) {
                    val tvSearch : TextView = findViewById(R.id.search_tv)
                    tvSearch.text = t //set text where address should show
                    mGoogleMap!!.animateCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder().target(LatLng(lat, lng))
                                .zoom(18f).build()
                        )
                    )
                }
                override fun onError(e: Throwable) {}
            })
    }

    /**
     * Increments the counter on the calling thread, then reverse geocodes on a new thread, asking
     * for one result. For example, if three camera changes start requests 1, 2 and 3, a thread for
     * request 1 that finishes after request 3 started sees addressRequest at 3 and returns without
     * writing. An empty result, including one caused by a caught exception, shows the "Fetching
     * address" toast with no counter check.
     */
    fun getAddress(latLng: LatLng?) {
        var addressList: List<Address?> = emptyList()
        val request = ++addressRequest
        val t = Thread(object : Runnable {
            override fun run() {
                try {
                    addressList = geocoder.getFromLocation(latLng!!.latitude, latLng!!.longitude, 1) ?: emptyList()
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
                if (addressList.isNotEmpty()) {
                    val fetchedAddress: Address = addressList[0]!!
                    val addressFragments = with(fetchedAddress) {
                        (0..maxAddressLineIndex).map { getAddressLine(it) }
                    }
                    Log.d("address Found", addressFragments[0])
                    // Only the most recent call writes the address.
                    if (request != addressRequest) return
                    // Written on the worker thread; the posted Runnable reads the field when it
                    // runs, so it shows whatever value is newest at that moment.
                    pickedAddress = addressFragments[0]
                    this@Live_Earth_Map.runOnUiThread(object : Runnable {
                        override fun run() {
                            val tvSearch : TextView = findViewById(R.id.search_tv)

                            tvSearch.text=pickedAddress
                        }
                    })
                } else {
                    this@Live_Earth_Map.runOnUiThread(object : Runnable {
                        override fun run() {
                            Toast.makeText(
                                this@Live_Earth_Map,
                                "Fetching address",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
                }
            }
        })
        t.start() //start the thread
    }

    /**
     * Saves the screenshot as a JPEG at quality 100 in a Live_Earth_Cam folder under the external
     * storage root. The name is a timestamp to the second, so two captures in the same second
     * share a name and the older file is deleted first. The same bitmap is then inserted through
     * RouteCustomUtil.insertImage, with the timestamp passed as both text arguments.
     */
    fun saveTempBitmap(bitmap: Bitmap) {
        val root = Environment.getExternalStorageDirectory().toString()
        val myDir = File("$root/Live_Earth_Cam")
        myDir.mkdirs()
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val fname = "screenshot_$timeStamp.jpg"
        val file = File(myDir, fname)
        if (file.exists()) file.delete()
        try {
            // A failed write is printed; the gallery insert and the toast still run afterwards.
            val out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        RouteCustomUtil.insertImage(contentResolver, bitmap, timeStamp, timeStamp)
        Toast.makeText(
            this,
            "Screenshot saved...",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Each lifecycle override passes its event to the MapView, which needs them to start, pause
     * and release its map rendering.
     */
    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    // resume the map object
    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    // destroy the map object
    override fun onDestroy() {
        // The banner is destroyed before the activity's own teardown, and the MapView is destroyed
        // after it.
        fbAdView?.destroy()
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    // low memory issue in map
    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    // cache the map object status
    override fun onSaveInstanceState(@NonNull outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    /**
     * Creates a 50dp-high banner, using the placement id read from the default PowerPreference
     * file under the given key. The banner is added to the container before the load request, and
     * fbAdView keeps it for onDestroy. A load error hides the whole container.
     */
    fun FBBanner(adContainer: FrameLayout) {
        val adView =
            AdView(this, PowerPreference.getDefaultFile().getString("VRP_Baner_All"), AdSize.BANNER_HEIGHT_50)
        adContainer.addView(adView)
        fbAdView = adView
        // Create an ad listener to get notified when the ad is loaded or clicked.
        val adListener: AdListener = object : AdListener {
            override fun onError(ad: com.facebook.ads.Ad, adError: AdError) {
                adContainer.visibility = View.GONE
                // Ad error callback
            }

            override fun onAdLoaded(ad: com.facebook.ads.Ad) {
                // Ad loaded callback
            }

            override fun onAdClicked(ad: com.facebook.ads.Ad) {
                // Ad clicked callback
            }

            override fun onLoggingImpression(ad: com.facebook.ads.Ad) {
                // Ad impression logged callback
            }
        }

        // Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build())
    }

    /**
     * Builds a location-error dialog with yes, no and "Maybe" buttons; each button only shows a
     * toast of its own label.
     */
    fun alertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Location Error")
        builder.setMessage("Please turn on your location")

        builder.setPositiveButton(android.R.string.yes) { dialog, which ->
            Toast.makeText(
                applicationContext,
                android.R.string.yes, Toast.LENGTH_SHORT
            ).show()
        }

        builder.setNegativeButton(android.R.string.no) { dialog, which ->
            Toast.makeText(
                applicationContext,
                android.R.string.no, Toast.LENGTH_SHORT
            ).show()
        }

        builder.setNeutralButton("Maybe") { dialog, which ->
            Toast.makeText(
                applicationContext,
                "Maybe", Toast.LENGTH_SHORT
            ).show()
        }
        builder.show()
    }

    /**
     * The default back handling runs first, and then the back interstitial is requested with the
     * activity passed as both arguments.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Interstitial_Ads.showFbInterBack(
            this@Live_Earth_Map,
            this@Live_Earth_Map
        )
    }

}
