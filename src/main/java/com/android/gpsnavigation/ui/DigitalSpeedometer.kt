/*
 * Shows a live speedometer that turns location fixes into current, maximum and average speed in
 * km/h plus total distance, and plays a siren when a user-set speed limit is exceeded.
 * onCreateView builds the view binding, sets up the host activity's toolbar, attaches a native ad
 * unless the user is premium, and registers MyLocation listeners for the GPS and network
 * providers. Each fix reaches locationResult.gotLocation. When isTracking is false it only marks
 * the screen paused; otherwise it adds to the shared counters (totalSpeed, speedSampleCount,
 * totalDistance, lastLocation) and rewrites the labels. The reset and play/pause buttons switch
 * isTracking and clear those counters, and the speed limit is kept in SharedPreferences under
 * "speed_limit".
 */
package com.android.gpsnavigation.ui

import android.app.AlertDialog
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.content.SharedPreferences

import androidx.activity.r
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics
import app.billing.BillingHelper
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Timer

import veltelix.app.ads.AdsManager

import app.map.liveearth.SpeedWarningSoundListener
import app.navigation.ui.SpeedometerBinding
import app.ui.listeners.MyLocation

class DigitalSpeedometer : Fragment() {
    /**
     * Gate for gotLocation: fixes update the readings only while this is true, and it starts
     * false, so nothing is measured until reset or resume sets it.
     */
    var isTracking = false

    var isPaused: Boolean = false

    private val prefsName = "gps_navigation"
    lateinit var preferences: SharedPreferences
    private lateinit var myLocation: MyLocation
    private lateinit var locationResult: MyLocation.LocationResult

    /**
     * Running sum of every tracked speed sample in km/h, divided by speedSampleCount to give
     * averageSpeed.
     */
    var totalSpeed = 0f

    var speedSampleCount = 0
    var averageSpeed = 0f
    var totalDistance = 0f
    /**
     * Metres between the previous and current fix, added to totalDistance, which is also in metres
     * until shown.
     */
    var lastDistance = 0f
    private var lastLocation: Location? = null
    /**
     * The first tracked fix seeds lastLocation with itself, so its distance contribution is 0 m.
     */
    var isFirstFix = true


    lateinit var myBinding: SpeedometerBinding
    private var maxSpeed: Float = 0f

    lateinit var soundPool: SoundPool


    /**
     * Limit in km/h as text, parsed with toInt wherever it is compared; loaded from preferences,
     * defaulting to "80".
     */
    var speedLimit2: String = ""


    var alarmPlaying: Boolean = false
    /**
     * Holds the ID returned by soundPool.load, which stopAlarm later passes to stop.
     */
    var sirenStreamId: Int = 0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val context = requireContext()
        Log.d("eventKey", "DigitalSpeedometer_landed")
        FirebaseAnalytics.getInstance(context).logEvent("DigitalSpeedometer_landed", Bundle())

        val inflated = inflater.inflate(R.layout.digital_speedometer_fragment, container, false)

        // Finds a required child view, failing with its resource name when the layout lacks it
        fun requireChild(id: Int): View = r.findViewByIdInChildren(id, inflated)
            ?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(id))

        // Each lookup throws with the resource name if the inflated layout lacks that id.
        val avgSpeed = requireChild(R.id.avg_speed) as TextView
        // Results not kept are only checked for presence, so a layout missing them fails here,
        // before any listener is set.
        requireChild(R.id.change_layout)
        val distanceInSpeedo = requireChild(R.id.distance_in_speedo) as TextView
        val durationText = requireChild(R.id.duration_text) as Chronometer
        requireChild(R.id.max_speed)
        val nativeContainer = requireChild(R.id.native_container) as FrameLayout
        val playPause = requireChild(R.id.play_pause) as ImageButton
        val resetInSpeedo = requireChild(R.id.reset_in_speedo) as ImageButton
        requireChild(R.id.speed)
        val speedLimitLayout = requireChild(R.id.speed_limit_layout) as TextView
        requireChild(R.id.speed_unit)
        val root = inflated as LinearLayout
        val speedometerSpeed = requireChild(R.id.speedometer_speed) as TextView
        myBinding = SpeedometerBinding(
            root,
            avgSpeed,
            distanceInSpeedo,
            durationText,
            nativeContainer,
            playPause,
            resetInSpeedo,
            speedLimitLayout,
            speedometerSpeed
        )

        // Retitles the host activity's toolbar and swaps the menu icon for a back button while
        // this screen shows.
        requireActivity().findViewById<TextView>(R.id.label_textview).text =
            StringBuilder("Digital Speedometer")
        requireActivity().findViewById<ImageView>(R.id.menu).visibility = View.GONE
        requireActivity().findViewById<ImageView>(R.id.main_back).visibility = View.VISIBLE
        // Premium users get no ad space; otherwise the callback shows the container only when the
        // ad reports a visible view.
        if (BillingHelper.isPremium()) {
            myBinding.nativeContainer.visibility = View.GONE
        }else {
            if (isAdded) {
                AdsManager.attachNativeAdWithCallback(
                    requireActivity(),
                    myBinding.nativeContainer,
                    "DigitalSpeedoMeter"
                ) { viewVisible ->
                    run {
                        if (viewVisible) {
                            myBinding.nativeContainer.visibility = View.VISIBLE
                        } else {
                            myBinding.nativeContainer.visibility = View.GONE
                        }
                    }
                }
            }
        }


        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)


        myLocation = MyLocation()

        // Each fix first posts UI work to the main thread, then computes readings only when the
        // fix carries a speed.
        locationResult = object : MyLocation.LocationResult() {
            override fun gotLocation(location: Location?) {
                if (isTracking) {
                    if (isAdded) {
                        requireActivity().runOnUiThread(Runnable {
                            myBinding.speedometerSpeed.visibility = View.VISIBLE
                            speedLimitCounter()
                        })
                    }


                    if (location != null) {
                        if (location.hasSpeed()) {

                            if (isAdded) {
                                Toast.makeText(
                                    requireContext(),
                                    "Speed " + location.speed,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            // Speeds arrive in m/s; * 18 / 5 converts them to km/h
                            if (speedLimit2.let { (location.speed * 18 / 5).toInt() > it.toInt() } && !alarmPlaying) {
                                if (isAdded) {
                                    requireActivity().volumeControlStream = AudioManager.STREAM_MUSIC
                                }

                                Log.d("Logger", "high limit enter")
                                // A fresh SoundPool (up to 10 streams) is built per trigger;
                                // playback is left to the load-complete listener, which receives
                                // this fragment.
                                soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
                                sirenStreamId = soundPool.load(requireContext(), R.raw.siren, 1)
                                soundPool.setOnLoadCompleteListener(SpeedWarningSoundListener(this@DigitalSpeedometer))
                            } else if (speedLimit2.let { (location.speed * 18 / 5).toInt() <= it.toInt() } && alarmPlaying) {
                                alarmPlaying = false
                                // Stop and release the siren sound
                                stopAlarm()
                            }


                            // Example: 27.5 m/s gives 99 km/h; if above the previous maximum it is
                            // shown as "99 Km/h" with at most two decimals.
                            if (location.speed * 18 / 5 > maxSpeed) {

                                maxSpeed = location.speed * 18 / 5
                                val speedMax: String =
                                    DecimalFormat("##.##").format(maxSpeed) + " Km/h"

                                myBinding.durationText.text = speedMax
                            }
                            if (isFirstFix) {
                                isFirstFix = false
                                lastLocation = location
                            }

                            // Formats with the device locale and at most one fraction digit, so
                            // 1534 m becomes "1.5 Km".
                            val nf = NumberFormat.getInstance()
                            nf.maximumFractionDigits = 1

                            lastDistance = lastLocation!!.distanceTo(location)
                            totalDistance += lastDistance

                            var distance2 = nf.format(totalDistance / 1000) + " Km"

                            myBinding.distanceInSpeedo.text = distance2

                            val formattedSpeed = nf.format(location.speed * 18 / 5).toString()

                            myBinding.speedometerSpeed.text = formattedSpeed

                            // Average over all tracked samples: fixes at 60 and 90 km/h give (60 +
                            // 90) / 2 = 75 km/h.
                            totalSpeed += (location.speed * 18 / 5)
                            speedSampleCount++
                            averageSpeed = totalSpeed / speedSampleCount

                            val formattedSpeed2 = nf.format(averageSpeed) + " Km/h"

                            myBinding.avgSpeed.text = formattedSpeed2


                            // Becomes the start point for the next fix's distance.
                            lastLocation = location
                        }
                    }
                } else {
                    // Any fix while not tracking hides the speed and shows the play icon, keeping
                    // isPaused consistent with the button.
                    if (isAdded) {
                        requireActivity().runOnUiThread(Runnable {
                            myBinding.speedometerSpeed.visibility = View.GONE
                            isPaused = true
                            myBinding.playPause.setImageResource(R.drawable.ic_play)
                        })
                    }
                }
            }
        }


        // Start listening on whichever location providers are enabled
        myLocation.locationResult = locationResult
        // Reuses a LocationManager already held by MyLocation and only fetches the system service
        // when none is set.
        if (myLocation.locationManager == null) {
            myLocation.locationManager =
                requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }
        // Provider checks that throw are ignored, leaving the flag at whatever MyLocation already
        // held.
        try {
            myLocation.gpsEnabled = myLocation.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
        }
        try {
            myLocation.networkEnabled = myLocation.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) {
        }
        // With neither provider enabled, no updates are requested and no timer is started.
        if (myLocation.gpsEnabled || myLocation.networkEnabled) {
            if (myLocation.gpsEnabled) {
                // No minimum interval, but a fix is delivered only after at least 10 m of
                // movement.
                myLocation.locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    0L,
                    10.0f,
                    myLocation.locationListenerGps
                )
            }
            if (myLocation.networkEnabled) {
                myLocation.locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    0L,
                    10.0f,
                    myLocation.locationListenerNetwork
                )
            }
            // LastLocationTask is scheduled once, 5000 ms after registration.
            myLocation.timer = Timer()
            myLocation.timer.schedule(myLocation.LastLocationTask(), 5000L)
        }
        preferences = requireActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        // A stored "none" (also the default when no value is saved) means no limit was chosen, so
        // 80 km/h is used.
        speedLimit2 = preferences.getString("speed_limit", "none")!!
        if (speedLimit2 == "none")
            speedLimit2 = "80"

        myBinding.speedLimitLayout.text = "Set Speed limit: $speedLimit2"


        // Clears the readings and starts tracking; lastLocation is kept, so the next fix's
        // distance is measured from the last stored point.
        myBinding.resetInSpeedo.setOnClickListener {
            myBinding.durationText.text = "00:00:00"
            myBinding.speedometerSpeed.text = "0.0"
            myBinding.avgSpeed.text = "0.0"

            maxSpeed = 0f
            totalSpeed = 0f
            speedSampleCount = 0
            averageSpeed = 0f
            totalDistance = 0f

            myBinding.distanceInSpeedo.text = "0.0"
            isPaused = false
            myBinding.playPause.setImageResource(R.drawable.ic_pause)
            isTracking = true


        }


        myBinding.playPause.setOnClickListener {
            // The if-expression yields the new isPaused value: resuming returns false, pausing
            // returns true.
            isPaused = if (isPaused) {


                myBinding.playPause.setImageResource(R.drawable.ic_pause)

                // Resuming enables tracking only once some fix has been stored; pausing always
                // disables it.
                if (lastLocation != null) {
                    isTracking = true


                    Toast.makeText(requireContext(), "lastLocation $lastLocation", Toast.LENGTH_SHORT)
                        .show()
                }

                false
            } else {

                isTracking = false




                myBinding.playPause.setImageResource(R.drawable.ic_play)

                true
            }

        }

        // The dialog only accepts digits, and a value is saved and shown only if it parses as an
        // Int; cancel or an unparsable entry keeps the old limit.
        myBinding.speedLimitLayout.setOnClickListener {
            val input = EditText(requireContext())
            input.inputType = InputType.TYPE_CLASS_NUMBER
            input.setText(speedLimit2)
            AlertDialog.Builder(requireContext())
                .setTitle("Set Speed limit")
                .setView(input)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val value = input.text.toString()
                    if (value.toIntOrNull() != null) {
                        speedLimit2 = value
                        preferences.edit().putString("speed_limit", speedLimit2).apply()
                        myBinding.speedLimitLayout.text = "Set Speed limit: $speedLimit2"
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }



        return myBinding.root
    }

    /**
     * Compares the displayed speed against the limit to decide the limit label's visibility;
     * called on the UI thread from gotLocation.
     */
    private fun speedLimitCounter() {
        // A limit of 0 is kept as "0"; any other value is asserted to be at least 20.
        if (speedLimit2.toInt() == 0)
            speedLimit2 = "0"
        else
            assert(speedLimit2.toInt() >= 20)


        // Parses the speed label text back to a float, so it relies on the text written by
        // gotLocation or reset.
        if (myBinding.speedometerSpeed.text
                .toString()
                .toFloat() > speedLimit2.toFloat()
        ) {

            myBinding.speedLimitLayout.visibility = View.GONE

        } else {
            // Below the limit, the label is hidden only while not paused.
            if (!isPaused) {
                myBinding.speedLimitLayout.visibility = View.GONE
            }

        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }


    /**
     * Stops GPS updates registered in onCreateView when the fragment leaves the screen.
     */
    override fun onStop() {
        super.onStop()
        myLocation.locationManager.removeUpdates(myLocation.locationListenerGps)
    }

    /**
     * Stops the siren stream and releases the pool; a new pool is built on the next limit breach.
     */
    private fun stopAlarm() {
        Log.e("stop alarm", "stop alarm called")
        if (soundPool != null) {
            Log.e("soundpool", "soundpool enter")
            soundPool.stop(sirenStreamId)
            soundPool.release()
        }
    }



    companion object {

        val ZERO_VALUE = 0

    }

}
