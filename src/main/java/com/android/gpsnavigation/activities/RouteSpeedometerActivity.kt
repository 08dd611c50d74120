/*
 * Runs a trip speedometer. Location fixes from RouteMyLocationForSpeedo arrive in a callback that
 * works only while play mode is on. It converts each speed to km/h, updates the current, top and
 * average speed and the running distance, and starts or stops a looping siren against a speed
 * limit kept in shared preferences. The play/pause button drives that mode and the duration
 * chronometer, and reset zeroes every accumulator the callback reads. A dialog edits the limit and
 * saves it, while other helpers save screenshot bitmaps and manage the ad containers.
 */
package com.android.gpsnavigation.activities

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.android.gpsnavigation.AppConstants
import com.android.gpsnavigation.R
import com.android.gpsnavigation.RouteMyLocationForSpeedo
import com.android.gpsnavigation.ads_manager.Interstitial_Ads
import com.android.gpsnavigation.ads_manager.Native_Ads
import com.android.gpsnavigation.utils.RouteCustomUtil
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.preference.PowerPreference
import com.shashank.sony.fancygifdialoglib.FancyGifDialog
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener

import kotlinx.android.synthetic.main.route_speedometer_activity.*

import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RouteSpeedometerActivity : AppCompatActivity() {

    lateinit var myLocation: RouteMyLocationForSpeedo
    lateinit var locationResult: RouteMyLocationForSpeedo.LocationResult
    /**
     * Highest speed seen since the last reset, already in km/h, so it is compared directly with
     * each converted fix speed.
     */
    var prevMaxSpeed = 0f   //topSpeed for stopwatch
    var avgSpeed = 0.0
    var maxSpeed = 0.0
    /**
     * Recording flag: when false, incoming fixes only set the play icon and no statistic changes.
     */
    var mPlay: Boolean = false
    var stopwatch: com.yashovardhan99.timeit.Stopwatch? = null
    /**
     * Metres between the previous and the current fix, recomputed on every recorded fix.
     */
    var distanceForNow: Float = 0f
    /**
     * Accumulated metres; the screen shows it divided by 1000 as kilometres.
     */
    var TotalDistance = 0f
    var distanceCovered = 0.0
    /**
     * Baseline for the next distance segment, replaced by each recorded fix.
     */
    var previousLocation: Location? = null
    var averageSpeed = 0f
    /**
     * Running sum and count of km/h samples, from which averageSpeed is the plain mean per fix.
     */
    var sumOfSpeed = 0f
    var totalSpeedEnteries = 0
    var adClick = 0

    private val PREF_NAME = "gps_navigation"
    /**
     * Limit in km/h as text; the callback parses it with toInt on every fix, so it must hold a
     * whole number.
     */
    var mSpeedLimit: String = ""
    private var PRIVATE_MODE = 0
    lateinit var sharedPref: SharedPreferences
    /**
     * True at start and after reset, so the next recorded fix becomes previousLocation and its
     * first segment measures zero.
     */
    var firstTimeFix = true

    //For Alarm
    var sirenStarted = false
    /**
     * sirenStarted is set only by playSiren and cleared when speed drops back; the callback uses
     * it so an already sounding siren is not rebuilt.
     */
    var sirenStopped = true
    var loaded = false

    /**
     * Created only when speed first passes the limit, so onDestroy checks isInitialized before
     * touching it.
     */
    lateinit var soundPool: SoundPool
    var soundID = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.route_speedometer_activity)


        /********************************** NATIVE STARTS HERE *******************************************************/
        val nativeAd: NativeAd? = Native_Ads.fbNativeDb
        val adLayout = findViewById<NativeAdLayout>(R.id.adlayout_speedo)
        val bannerRectLayout = findViewById<RelativeLayout>(R.id.image_layout_speedo)
        val mNativeSmallTemp = findViewById<FrameLayout>(R.id.admob_native_speedo)
        val nativeAds = Native_Ads.getInstance()

        // A cached native ad that has finished loading is shown at once, with the layout picked by
        // the "lctr" template preference; otherwise loadFbNative receives all three containers to
        // fill.
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            adLayout.visibility = View.VISIBLE
            bannerRectLayout.visibility = View.GONE
            mNativeSmallTemp.visibility = View.GONE
            if (PowerPreference.getDefaultFile().getString(AppConstants.fb_native_inner_template).equals("lctr", ignoreCase = true)) {
                nativeAds.inflateFbAd(this, nativeAd, adLayout)
            } else {
                nativeAds.inflateFbAdHctr(this, nativeAd, adLayout)
            }
        } else {
            nativeAds.loadFbNative(this, adLayout, bannerRectLayout, mNativeSmallTemp)
        }
        /********************************** NATIVE ENDS HERE *********************************************************/


        //Setup vector images
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        myLocation = RouteMyLocationForSpeedo()
        // Each fix first scrolls the page to the bottom, then does all view updates on the UI
        // thread.
        locationResult = object : RouteMyLocationForSpeedo.LocationResult() {
            override fun gotLocation(location: Location?) {

                scroll_view_speedo.post { scroll_view_speedo.fullScroll(View.FOCUS_DOWN) }
                runOnUiThread {

                    if (mPlay) {
                        play_pause.setImageResource(R.drawable.ic_pause)
                        location?.run {
                            if (this.hasSpeed()) {
                                Toast.makeText(this@RouteSpeedometerActivity, "Speed ${this.speed}", Toast.LENGTH_SHORT).show()
                                // Speed is in m/s, and multiplying by 18/5 gives km/h: 25 m/s
                                // becomes 90, and 22.2 m/s becomes 79.92, which toInt truncates to
                                // 79 for the limit check.
                                var speedkm = (this.speed * 18 / 5).toInt()
                                // Above the limit with no siren yet, a fresh SoundPool loads the
                                // siren and playSiren runs from the load-complete listener.
                                if (speedkm > mSpeedLimit.toInt() && !sirenStarted) {
                                    volumeControlStream = AudioManager.STREAM_MUSIC
                                    Log.e("high slow", "high limit enter")
                                    soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
                                    soundID = soundPool.load(this@RouteSpeedometerActivity, R.raw.siren, 1)
                                    soundPool.setOnLoadCompleteListener { soundPool, sampleId, status ->
                                        loaded = true
                                        playSiren()
                                    }

                                } else if (speedkm <= mSpeedLimit.toInt() && sirenStarted) {
                                    Log.e("Limit slow", "slow limit enter")
                                    sirenStarted = false
                                    stopAlarmAndAdjustUI()
                                }

                                // Kept as a float and shown with up to two decimals, e.g. 27.3 m/s
                                // gives "98.28 Km/h".
                                if ((this.speed * 18 / 5) > prevMaxSpeed) {
                                    prevMaxSpeed = (this.speed * 18 / 5)
                                    top_speed.text = DecimalFormat("##.##").format(prevMaxSpeed) + " Km/h"
                                }
                                // On the first recorded fix, previousLocation is this same fix, so
                                // the distanceTo below adds 0.
                                if (firstTimeFix) {
                                    firstTimeFix = false
                                    previousLocation = this
                                }

                                val formatter: NumberFormat
                                formatter = NumberFormat.getInstance()
                                formatter.maximumFractionDigits = 1

                                // Non-null here because the first-fix step above sets it whenever
                                // firstTimeFix is true; distanceTo returns metres.
                                distanceForNow = previousLocation!!.distanceTo(this)
                                TotalDistance += distanceForNow
                                // At most one decimal digit, so 1234 m shows as "1.2 Km".
                                distance_in_speedo.text = formatter.format(TotalDistance / 1000) + " Km"
                                speedometer_speed.text = formatter.format(this.speed * 18 / 5)

                                // The average weights each fix equally, not by time or distance:
                                // fixes at 36 and 54 km/h give 45.
                                sumOfSpeed += this.speed * 18 / 5
                                totalSpeedEnteries++
                                averageSpeed = sumOfSpeed / totalSpeedEnteries.toFloat()
                                avg_speed.text = formatter.format(averageSpeed) + " Km/h"
                                previousLocation = location
                            }
                        }
                    } else {
                        play_pause.setImageResource(R.drawable.ic_play)

                    }
                }
            }
        }
        // Updates begin before mSpeedLimit is read from preferences on the next lines.
        myLocation.getLocation(this, locationResult)
        sharedPref = getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        // "none" means no limit was ever saved, and then 80 km/h is used.
        mSpeedLimit = sharedPref.getString("speed_limit", "none")!!
        if (mSpeedLimit == "none") {
            mSpeedLimit = "80"
        }

        setLimit()
        stopwatch = com.yashovardhan99.timeit.Stopwatch()
        stopwatch?.setTextView(duration_text)


        // Toggles recording and the chronometer together, so duration runs only while fixes are
        // counted.
        play_pause.setOnClickListener {
            if (!mPlay) {
                play_pause.setImageResource(R.drawable.ic_pause)
                mPlay = true
                duration_text.start()

            } else {
                play_pause.setImageResource(R.drawable.ic_play)
                mPlay = false
                duration_text.stop()
            }

        }
        speed_limit_layout.setOnClickListener {
            changeSpeedLimit()
        }
        back_from_speedo.setOnClickListener {
            Interstitial_Ads.showFbInterBack(this,this)
        }

        // Reset clears distance, average, top speed and timer state.
        reset_in_speedo.setOnClickListener {
            sumOfSpeed = 0f
            prevMaxSpeed = 0f
            totalSpeedEnteries = 0
            averageSpeed = 0f
            TotalDistance = 0f
            distanceForNow = 0f
            firstTimeFix = true
            // Setting the chronometer base to now makes it show zero; the siren state and speed
            // limit are left as they are.
            duration_text.base = SystemClock.elapsedRealtime()
            duration_text.stop()
            mPlay = false
            play_pause.setImageResource(R.drawable.ic_play)
            distance_in_speedo.text = "0.0"
            top_speed.text = "0.0"
            avg_speed.text = "0.0"
        }
    }

    /**
     * Shows a limit editor whose hint shows the stored limit, or 80 if none is stored. Change
     * stores any non-blank-looking text in the preference and in mSpeedLimit, and refreshes the
     * label. Otherwise the field shakes and shows a red hint.
     */
    private fun changeSpeedLimit() {
        val changeSpeedLimitDialog = Dialog(this)
        changeSpeedLimitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        changeSpeedLimitDialog.setContentView(R.layout.route_speed_limit_dialog)
        // The window size is set after the content view, to full width and content height.
        changeSpeedLimitDialog.getWindow()!!.setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        changeSpeedLimitDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        changeSpeedLimitDialog.setCanceledOnTouchOutside(false)
        changeSpeedLimitDialog.show()

        val changeSpeedLimitEt = changeSpeedLimitDialog.findViewById<EditText>(R.id.change_speed_et)
        val cancelBtnDialog = changeSpeedLimitDialog.findViewById<Button>(R.id.cancel)
        val changeBtnDialog = changeSpeedLimitDialog.findViewById<Button>(R.id.change)

        var speedFromPreference: String? = ""
        speedFromPreference = sharedPref.getString("speed_limit", "none")
        if (speedFromPreference == "none") {
            speedFromPreference = "80"
        }
        changeSpeedLimitEt.hint = "Current Speed Limit: $speedFromPreference"

        cancelBtnDialog.setOnClickListener {
            changeSpeedLimitDialog.dismiss()
        }
        changeBtnDialog.setOnClickListener {
            var speedFromTextInputEditText: String = changeSpeedLimitEt.text.toString()
            // TextUtils.isEmpty already covers ""; the third check rejects exactly one space, so
            // longer blank text still passes.
            if (!TextUtils.isEmpty(speedFromTextInputEditText) && speedFromTextInputEditText != "" && speedFromTextInputEditText != " ") {
                var sharedPrefEditor = sharedPref.edit()
                sharedPrefEditor.putString("speed_limit", speedFromTextInputEditText)
                sharedPrefEditor.apply()
                mSpeedLimit = speedFromTextInputEditText
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden for the input field, whatever its current state.
                imm.hideSoftInputFromWindow(changeSpeedLimitEt.windowToken, 0)
                setLimit()
                changeSpeedLimitDialog.dismiss()
            } else {
                changeSpeedLimitEt.hint = "Speed Limit must be greater then 0"
                changeSpeedLimitEt.setHintTextColor(Color.parseColor("#FF0000"))
                val shake: Animation = AnimationUtils.loadAnimation(this, R.anim.shake)
                changeSpeedLimitEt.startAnimation(shake)
            }
        }
    }

    /**
     * Label text for the limit button; called at start and after each saved change so the button
     * matches mSpeedLimit.
     */
    private fun setLimit() {
        speed_limit_layout.text = "Set Speed limit: " + mSpeedLimit
    }

    /**
     * Marks the siren as started and, once the sample has loaded, plays it at full left and right
     * volume with loop count -1, so it repeats until stopAlarmAndAdjustUI stops it. The volume
     * ratio is computed only for the log line.
     */
    fun playSiren() {
        sirenStarted = true
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        val realVolume = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/streamVolumeMax).toFloat()

        Log.e("VOLUMEEEE", realVolume.toString())

        if (loaded) {
            soundPool.play(soundID, 1f, 1f, 1, -1, 1f)
            Log.e("Test", "Played sound")
        }
        sirenStopped = false


    }

    /**
     * Stops the siren stream and releases the pool; a later crossing of the limit builds a new
     * pool in the location callback. Callers reach it only after the pool exists: the callback
     * only when sirenStarted is true, onDestroy only after isInitialized.
     */
    fun stopAlarmAndAdjustUI() {
        Log.e("stop alarm", "stop alarm called")
        sirenStopped = true
        if (soundPool != null) {
            Log.e("soundpool", "soundpool enter")
            soundPool!!.stop(soundID)
            soundPool!!.release()
        }
    }

    /**
     * Offers a number picker bounded to 5..300; Pick dismisses for values in that range and
     * otherwise shows a message.
     */
    fun showNumberPickerDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.route_number_picker_layout)
        val numberPicker = dialog.findViewById<NumberPicker>(R.id.number_picker)
        val button = dialog.findViewById<Button>(R.id.pick)
        numberPicker.maxValue = 300
        numberPicker.minValue = 5
        button.setOnClickListener {
            val value = numberPicker.value
            if (5 > value || 300 < value) {
                RouteCustomUtil.showMessage(this,
                        "The number you picked doesn't seemed to be a good number for Speed Limit. Please try again")
            } else {
                dialog.dismiss()

            }
        }

        dialog.show()
    }

    /**
     * Sizes the dialog from the display. In portrait it uses 6/7 of the width and 4/5 of the
     * height, so 1080x1920 gives 925x1536. In landscape it uses 6/9 of the width, so 1920x1080
     * gives 1280x864. Allow recreates the activity.
     */
    fun showPermissionInformationDialog() {
        val manager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = manager.defaultDisplay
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
        val infoPermissionDialog = Dialog(this)
        infoPermissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = infoPermissionDialog.getWindow()!!
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        infoPermissionDialog.setContentView(R.layout.route_permission_info_dialog)
        val yesBtn = infoPermissionDialog.findViewById<Button>(R.id.allow_permission) as Button
        yesBtn.setOnClickListener { recreate() }
        window.setLayout(dialogWidth, dialogHeight)
        window.setGravity(Gravity.CENTER)
        infoPermissionDialog.show()
    }

    /**
     * Writes the bitmap only when external storage reports MEDIA_MOUNTED, otherwise tells the user
     * to enable storage writes.
     */
    fun saveTempBitmap(bitmap: Bitmap) {
        if (isExternalStorageWritable()) {
            saveImage(bitmap)
        } else {
            RouteCustomUtil.showMessage(this,
                    "You need to enabled the write permission of File Storage")
        }
    }

    private fun isExternalStorageWritable(): Boolean {
        val state = Environment.getExternalStorageState()
        return if (Environment.MEDIA_MOUNTED == state) {
            true
        } else false
    }

    /**
     * Saves a full-quality JPEG named with a second-resolution timestamp into the
     * gps_location_application folder, replacing a same-named file. Write errors are only printed,
     * and the image is still passed to insertImage, with the timestamp as both text arguments,
     * before the saved dialog.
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

        RouteCustomUtil.insertImage(contentResolver, finalBitmap, timeStamp, timeStamp)
        showScreenshotSavedDialog()
    }

    /**
     * Builds the confirmation dialog with the screenshot GIF; its positive-click handler does
     * nothing beyond the dialog's own handling.
     */
    private fun showScreenshotSavedDialog() {
        FancyGifDialog.Builder(this)
                .setTitle("Screen shot Saved")
                .setMessage("Please look your screenshot in the File Explorer System on your Mobile Phone")
                .setPositiveBtnText("Ok")
                .setPositiveBtnBackground("#2A2A36")
                .setGifResource(R.raw.screenshot)
                .isCancellable(true)
                .OnPositiveClicked(object : FancyGifDialogListener {
                    override fun OnClick() {
                    }
                })
                .build()
    }

    /**
     * Back press is routed to the interstitial helper, which receives this activity as both of its
     * arguments.
     */
    override fun onBackPressed() {
         Interstitial_Ads.showFbInterBack(this, this)
    }

    /**
     * Stops location updates and, if a siren pool was ever created, clears the flag and stops and
     * releases it before the activity is torn down.
     */
    override fun onDestroy() {
        myLocation.stop()
        if (::soundPool.isInitialized) {
            sirenStarted = false
            stopAlarmAndAdjustUI()
        }
        super.onDestroy()
    }

    /**
     * Requests a medium rectangle banner whose unit id comes from the "admob_rect" preference. A
     * loaded ad replaces the container's content, and a failed load leaves the container empty.
     */
    fun admobBannerRect(adLayout: FrameLayout) {
        val adView = com.google.android.gms.ads.AdView(this)
        adView.adSize = AdSize.MEDIUM_RECTANGLE
        adView.adUnitId = PowerPreference.getDefaultFile().getString("admob_rect")
        val request = AdRequest.Builder().build()
        adView.loadAd(request)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                adLayout.removeAllViews()
                adLayout.addView(adView)
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                adLayout.removeAllViews()
            }
        }

    }
}
