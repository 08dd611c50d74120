/*
 * Runs a route-planning screen. The user picks a source and a destination, either through a
 * location search activity or by speaking a place name that is then geocoded, chooses a travel
 * mode, and is handed to Google Maps for directions. Picked values arrive in onActivityResult or
 * in the geocoding observer, which fill the address, LatLng and raw latitude and longitude fields
 * that open_route later checks. The route button may show an interstitial first; open_route then
 * opens a dialog whose button builds the maps intent and clears the form. Native ads are placed in
 * the screen and in that dialog from whichever provider has one ready.
 */
package com.android.gpsnavigation.ui.routefinder

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.speech.RecognizerIntent
import android.util.Log
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.android.gpsnavigation.AppConstants
import com.android.gpsnavigation.MyRouteApp
import com.android.gpsnavigation.R
import com.android.gpsnavigation.activities.MyRouteLocationSearchActivity
import com.android.gpsnavigation.ads_manager.Interstitial_Ads
import com.android.gpsnavigation.ads_manager.Native_Ads
import com.android.gpsnavigation.ads_manager.Start_IO_Ads
import com.android.gpsnavigation.utils.Ad_Close_Callback
import com.android.gpsnavigation.utils.OnPlaceNameSelected
import com.android.gpsnavigation.utils.RouteAdsManager
import com.android.gpsnavigation.utils.RouteCustomUtil
import com.android.gpsnavigation.utils.ShowVoiceSuggestionDialog
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.maps.model.LatLng
import com.preference.PowerPreference
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.ArrayList
import java.util.Locale

/**
 * Holds the picked endpoints as mutable fields that survive between callbacks, so the order of
 * results matters: the last location result or geocode for a side overwrites that side.
 */
class RouteRouteFinderFragment : Fragment() {
    /**
     * Raw coordinates where 0.0 means not set. find_best_route and open_route both require all
     * four to be nonzero, so a point whose latitude or longitude is exactly 0.0 counts as missing.
     */
    var srcLat = 0.0
    var srcLng = 0.0
    var dstLat = 0.0
    var dstLng = 0.0
    /**
     * Built once at field initialisation from the application context, so it does not depend on
     * the fragment being attached; it is used from a background thread in getLatLngFromPlaceName.
     */
    var geocoder: Geocoder = Geocoder(MyRouteApp.applicationContext(), Locale.getDefault())
    /**
     * Passed unchanged as the dirflg value of the maps URL. The mode rows below set "d", "b",
     * "r" or "w", and "d" is the default.
     */
    var category : String = "d"
    /**
     * open_route needs these LatLng values non-null and the matching address strings non-empty, in
     * addition to the nonzero raw coordinates.
     */
    var sourceLatlng: LatLng? =null
    var sourceAddress: String? = null
    var destinationLatLng: LatLng?= null
    var destinationAddress: String? = null
    /**
     * Request codes 101, 301 and 302 differ so onActivityResult can tell the speech result from
     * the two location picks.
     */
    var REQ_CODE_SPEECH = 101
    /**
     * Which side the current voice input fills: 1 for source, 2 for destination, 0 before any mic
     * was tapped. showSuggestions and the geocoding code read it again later, when their results
     * arrive.
     */
    var voiceInputFor = 0
    lateinit var adLayout: NativeAdLayout
    lateinit var imageLayout: RelativeLayout
    lateinit var admobLayout: FrameLayout
    var handler: Handler? = null
    var runnable: Runnable? = null
    private lateinit var viewModel: RouteRouteFinderViewModel

    private lateinit var cardView: CardView
    private lateinit var ad_title: TextView
    private lateinit var ad_descrption: TextView
    private lateinit var button_Ad: Button
    private lateinit var iconview: ImageView

    // Create the custom recognizer Intent
    private val recognizer =
        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)

    /**
     * Only inflates and binds view references. All click listeners are wired in onActivityCreated,
     * which runs after this view exists, so requireView() is valid there.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.route_finder_fragment, container, false)

        imageLayout = view.findViewById(R.id.dummy_ad_route_finder)
        adLayout = view.findViewById(R.id.adlayout_route_planner)
        admobLayout = view.findViewById(R.id.admob_native_route_planner)

        cardView = view.findViewById(R.id.card_view_startio_Ad)
        ad_title = view.findViewById(R.id.title)
        ad_descrption = view.findViewById(R.id.description)
        iconview = view.findViewById(R.id.icon)
        button_Ad = view.findViewById(R.id.button_ad)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is obtained here but not used elsewhere in this class.
        viewModel = ViewModelProviders.of(this).get(RouteRouteFinderViewModel::class.java)

        // The labelled run block lets return@loadfb leave only the ad selection and still reach
        // the listener wiring below it.
        run loadfb@{
            val fbNative: NativeAd? = Native_Ads.fbNativeDb
            if (fbNative != null) {
                if (fbNative.isAdLoaded) {
                    adLayout.visibility = View.VISIBLE
                    imageLayout.visibility = View.GONE
                    admobLayout.visibility = View.GONE
                    // The "lctr" template value picks inflateFbAd; any other value, including a
                    // missing one, picks inflateFbAdHctr.
                    if (PowerPreference.getDefaultFile()
                            .getString(AppConstants.fb_native_inner_template).equals("lctr", ignoreCase = true)
                    ) {
                        Native_Ads.getInstance().inflateFbAd(requireActivity(), fbNative, adLayout)
                    } else {
                        Native_Ads.getInstance().inflateFbAdHctr(requireActivity(), fbNative, adLayout)
                    }
                    return@loadfb
                }
            }

            // Reached only when no loaded Facebook ad exists. The Start.io card is filled from the
            // first native ad and a Facebook load is still started for the same layouts. When
            // isadFailed is not 0 no ad is shown here.
            if (Native_Ads.isadFailed == 0) {
                cardView.visibility = View.VISIBLE

                val bitmap: Bitmap? = Start_IO_Ads.nativeAd?.nativeAds?.get(0)?.imageBitmap
                iconview.setImageBitmap(bitmap)

                val title = Start_IO_Ads.nativeAd?.nativeAds?.get(0)?.title
                ad_title.text = title

                val description = Start_IO_Ads.nativeAd?.nativeAds?.get(0)?.description?.trim()
                ad_descrption.text = description

                val isApp = Start_IO_Ads.nativeAd?.nativeAds?.get(0)?.isApp == true
                button_Ad.text = if (isApp) "Install" else "Open"
                Start_IO_Ads.nativeAd?.nativeAds?.get(0)?.registerViewForInteraction(button_Ad)

                Native_Ads.getInstance().loadFbNative(requireActivity(), adLayout, imageLayout, admobLayout)
            }
        }

        // Extras are keyed, so running this again on a later onActivityCreated replaces the same
        // values instead of adding new ones.
        recognizer.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        recognizer.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US")

        requireView().findViewById<TextView>(R.id.src_tv).setOnClickListener {
            openSourceLocation()
        }
        requireView().findViewById<TextView>(R.id.dest_tv).setOnClickListener {
            openDestinationLocation()
        }
        requireView().findViewById<ImageButton>(R.id.src_mic).setOnClickListener {
            // The side is recorded before the recognizer starts because the result comes back
            // later through onActivityResult without saying which mic was tapped.
            voiceInputFor = 1
            takeInput()
        }
        requireView().findViewById<ImageButton>(R.id.dest_mic).setOnClickListener {
            voiceInputFor = 2
            takeInput()
        }

        requireView().findViewById<RelativeLayout>(R.id.find_best_route).setOnClickListener {
            // The interstitial is shown only when all four coordinates are set; otherwise
            // open_route runs at once and reports what is missing.
            if (srcLat != 0.0 && srcLng != 0.0 && dstLat != 0.0 && dstLng != 0.0) {
                Interstitial_Ads.showFbInterForNavStart(requireActivity(), object : Ad_Close_Callback {
                    override fun interAdClosed() {
                        open_route()
                    }
                })
            }
            else{
                open_route()
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.save_trip).setOnClickListener {
        }

        // Toggles the mode list. When it opens, the scroll is posted so it runs after the layout
        // pass that measures the newly visible list, letting fullScroll reach its real bottom.
        requireView().findViewById<RelativeLayout>(R.id.drive_type).setOnClickListener {
            if (requireView().findViewById<LinearLayout>(R.id.driving_type_layout).visibility == View.VISIBLE){
                requireView().findViewById<LinearLayout>(R.id.driving_type_layout).visibility = View.GONE
            }
            else{
                requireView().findViewById<LinearLayout>(R.id.driving_type_layout).visibility = View.VISIBLE
                requireView().findViewById<ScrollView>(R.id.scroll).post(Runnable {
                    requireView().findViewById<ScrollView>(R.id.scroll).fullScroll(View.FOCUS_DOWN)
                })
            }
        }

        requireView().findViewById<ImageButton>(R.id.back_from_route_planner).setOnClickListener {
            Interstitial_Ads.showFbInterBack(requireActivity(), requireActivity())
        }

        // Each mode row stores its dirflg letter in category, shows the mode name and closes the
        // list; the letter is only read when the maps URL is built.
        requireView().findViewById<RelativeLayout>(R.id.driving).setOnClickListener {
            category = "d"
            requireView().findViewById<TextView>(R.id.drive_type_tv).text = "Driving"
            requireView().findViewById<LinearLayout>(R.id.driving_type_layout).visibility = View.GONE
        }
        requireView().findViewById<RelativeLayout>(R.id.biking).setOnClickListener {
            category = "b"
            requireView().findViewById<TextView>(R.id.drive_type_tv).text = "Biking"
            requireView().findViewById<LinearLayout>(R.id.driving_type_layout).visibility = View.GONE
        }
        requireView().findViewById<RelativeLayout>(R.id.transit).setOnClickListener {
            category = "r"
            requireView().findViewById<TextView>(R.id.drive_type_tv).text = "Transit"
            requireView().findViewById<LinearLayout>(R.id.driving_type_layout).visibility = View.GONE
        }
        requireView().findViewById<RelativeLayout>(R.id.walking).setOnClickListener {
            category = "w"
            requireView().findViewById<TextView>(R.id.drive_type_tv).text = "Walk"
            requireView().findViewById<LinearLayout>(R.id.driving_type_layout).visibility = View.GONE
        }
    }

    /**
     * Checks the fields in a fixed order and shows only the first failure. For example, right
     * after a spoken source is chosen, sourceAddress is null until geocoding succeeds, so the
     * result is "No Source Address Selected".
     */
    fun open_route() {
        // open_route can run from the interstitial close callback after the fragment is detached,
        // and the requireContext calls below would throw then.
        if (activity == null) return
        if (sourceAddress.isNullOrEmpty()) {
            RouteCustomUtil.showMessage(requireContext(),"No Source Address Selected")
        } else if (sourceLatlng == null) {
            RouteCustomUtil.showMessage(requireContext(), "No Source Location Selected")
        } else if (destinationAddress.isNullOrEmpty()) {
            RouteCustomUtil.showMessage(requireContext(),"No Destination Address Selected")
        } else if (destinationLatLng == null) {
            RouteCustomUtil.showMessage(requireContext(), "No Destination Location Selected")
        }
        else{
            // A non-null LatLng can still hold 0.0 taken from the result defaults, so the raw
            // values are checked again before the dialog opens.
            if (srcLat != 0.0 && srcLng != 0.0 && dstLat != 0.0 && dstLng != 0.0) {
                showOutofActivityBox(category)
            }
            else{
                Toast.makeText(
                        requireActivity(),
                        "Your source OR destination is invalid",
                        Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Starts the speech recognizer. The spoken phrases come back to onActivityResult under
     * REQ_CODE_SPEECH; when no app can take the intent, a message is shown instead.
     */
    private fun takeInput() {
        try {
            startActivityForResult(recognizer, REQ_CODE_SPEECH)
        } catch (a: ActivityNotFoundException) {
            Log.e("Address Input", "Not Working : ${a.printStackTrace()}")
            RouteCustomUtil.showMessage(requireContext(), "Oops! Your device doesn’t support Speech to Text")
        }
    }

    /**
     * Builds and shows a dialog with a native ad and a pulsing button. Tapping the button opens
     * Google Maps directions between the stored coordinates and then resets the form. The category
     * parameter, not the field, supplies dirflg.
     */
    @SuppressLint("SetTextI18n")
    fun showOutofActivityBox(category: String) {
        val wm = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.getDefaultDisplay()
        val width = display.width
        val height = display.height
        val lwidth: Int
        val lheight: Int
        if (height > width) {
            lwidth = width * (6) / (6)
            lheight = height * (4) / (4)
        } else {
            lwidth = width * (6) / (8)
            lheight = height * (4) / (4)
        }
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background lets the dialog layout draw its own shape.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.route_outofactivity)

        var allowPermission: Button = dialog.findViewById<Button>(R.id.allow_permission)
        val zoomIn = AnimationUtils.loadAnimation(activity, R.anim.zoomin)
        val zoomOut = AnimationUtils.loadAnimation(activity, R.anim.zoomout)

        val admobLayout: FrameLayout = dialog.findViewById(R.id.admob_native_out_of_app)
        val adLayout: NativeAdLayout = dialog.findViewById(R.id.adlayout_out_of_app)
        val imageLayout: RelativeLayout = dialog.findViewById(R.id.image_layout_out_of_app)

        // A prefetched, loaded ad is inflated at once, using the "slctr" setting to choose the
        // Lctr or Hctr layout. Otherwise a fresh load is started into the dialog's own ad views.
        run loadfb@{
            val fbNativePreFetched = RouteAdsManager.getFbNativePreFetch()
            if (fbNativePreFetched != null) {
                if (fbNativePreFetched.isAdLoaded) {
                    if (PowerPreference.getDefaultFile()
                            .getString(AppConstants.fb_native_splash_template)
                            .equals("slctr", ignoreCase = true)
                    ) {
                        RouteAdsManager.getInstance()
                            .inflateFbAdLctr(requireActivity(), fbNativePreFetched, adLayout)
                    } else {
                        RouteAdsManager.getInstance()
                            .inflateFbAdHctr(requireActivity(), fbNativePreFetched, adLayout)
                    }
                    return@loadfb
                }
            }
            RouteAdsManager.getInstance().loadFbNativeForDialogs(
                    requireActivity(),
                    adLayout,
                    imageLayout,
                    admobLayout
            )
        }

        // The button pulses by alternating the zoom-in and zoom-out animations
        zoomIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                allowPermission.clearAnimation()
                allowPermission.startAnimation(zoomOut)
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })

        zoomOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                allowPermission.clearAnimation()
                allowPermission.startAnimation(zoomIn)
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })

        // Starting zoomIn once begins the cycle; each end callback starts the other animation, so
        // the pulse has no stopping condition of its own.
        allowPermission.startAnimation(zoomIn)
        allowPermission.setOnClickListener() {
            try {
                val saddr = "&daddr=$dstLat,$dstLng"
                val daddr = "saddr=$srcLat,$srcLng"
                val i = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?$daddr$saddr&dirflg=$category")
                )
                i.addFlags(0)
                // The explicit Maps class makes startActivity throw ActivityNotFoundException when
                // that app is missing. The general Exception catch below handles it and shows the
                // toast, and the form is then not reset.
                i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
                startActivity(i)
                dialog.dismiss()

                // The reset runs only after Maps has started. Addresses become empty and
                // coordinates 0.0, so the next route tap skips the interstitial and open_route
                // reports no source address. The LatLng fields keep their old values.
                requireView().findViewById<TextView>(R.id.src_tv).text = "Enter Source location"
                requireView().findViewById<TextView>(R.id.dest_tv).text = "Enter Destination location"
                this.srcLat = 0.0
                this.srcLng = 0.0
                this.dstLat = 0.0
                this.dstLng = 0.0
                this.sourceAddress = ""
                this.destinationAddress = ""
            } catch (e: IOException) {
                Log.e(
                    "Route Exception",
                    "Error when showing google map directions, E: $e"
                )
            } catch (e: Exception) {
                Log.e(
                    "Route Exception",
                    "Error when showing google map directions, E: $e"
                )
                Toast.makeText(dialog.context, "Google Maps is not available", Toast.LENGTH_SHORT).show()
            }
        }

        val window = dialog.window
        // The dialog is full width with a height that fits its content.
        window!!.setLayout(
            WindowManager.LayoutParams
                .MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window.setGravity(Gravity.CENTER)
        dialog.show()

    }

    /**
     * Opens the search screen marked "source"; its ADDRESS, LATITUDE and LONGITUDE extras are read
     * in onActivityResult under SOURCE_LOCATION.
     */
    private fun openSourceLocation() {
        val mRouteLocationSearchActivity = Intent(context, MyRouteLocationSearchActivity::class.java)
        mRouteLocationSearchActivity.putExtra("activity_name", "source")
        startActivityForResult(Intent(mRouteLocationSearchActivity), SOURCE_LOCATION)
    }

    private fun openDestinationLocation() {
        val mRouteLocationSearchActivity = Intent(context, MyRouteLocationSearchActivity::class.java)
        mRouteLocationSearchActivity.putExtra("activity_name", "destination")
        startActivityForResult(mRouteLocationSearchActivity, DESTINATION_LOCATION)
    }

    /**
     * Only RESULT_OK results are used, routed by request code. RESULT_CANCELED from any request,
     * the speech one included, shows "No Location Selected", and other result codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_CODE_SPEECH) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val result: ArrayList<String>? =
                            data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    if (result?.isNotEmpty()!!) {
                        showSuggestions(result)
                    } else {
                        RouteCustomUtil.showMessage(requireContext(), "Please try again later")
                    }
                }
            } else if (requestCode == SOURCE_LOCATION) {
                // Missing LATITUDE or LONGITUDE extras fall back to 0.0, which later checks treat
                // as not set.
                sourceAddress = data!!.getStringExtra("ADDRESS")
                requireView().findViewById<TextView>(R.id.src_tv).text = sourceAddress

                val latitude = data.getDoubleExtra("LATITUDE", 0.0)
                val longitude = data.getDoubleExtra("LONGITUDE", 0.0)
                sourceLatlng =
                        LatLng(
                                latitude,
                                longitude
                        )
                srcLat = sourceLatlng!!.latitude
                srcLng = sourceLatlng!!.longitude
            } else if (requestCode == DESTINATION_LOCATION) {
                destinationAddress = data!!.getStringExtra("ADDRESS")
                requireView().findViewById<TextView>(R.id.dest_tv).text = destinationAddress

                val latitude = data.getDoubleExtra("LATITUDE", 0.0)
                val longitude = data.getDoubleExtra("LONGITUDE", 0.0)
                destinationLatLng =
                        LatLng(
                                latitude,
                                longitude
                        )
                dstLat = destinationLatLng!!.latitude
                dstLng = destinationLatLng!!.longitude
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            RouteCustomUtil.showMessage(
                    requireContext(),
                    "No Location Selected"
            )
        }
    }

    /**
     * Lets the user pick one of the recognizer's phrases. The picked text is shown at once and the
     * address field is cleared, so open_route refuses until geocoding fills it again.
     */
    private fun showSuggestions(data: ArrayList<String>) {
        ShowVoiceSuggestionDialog.showSuggestions(
                requireActivity(), data,
                object : OnPlaceNameSelected {
                    override fun onPlaceSelectedListener(place: String) {
                        if (voiceInputFor == 1) {
                            requireView().findViewById<TextView>(R.id.src_tv).text = place
                            sourceAddress = null
                            getLatLngFromPlaceName(place)
                        }
                        if (voiceInputFor == 2) {
                            requireView().findViewById<TextView>(R.id.dest_tv).text = place
                            destinationAddress = null
                            getLatLngFromPlaceName(place)
                        }
                    }
                })
    }

    /**
     * Geocodes the spoken place to at most one result on an io thread and delivers the first
     * address line on the main thread. Fields for the side in voiceInputFor are written from the
     * background thread before the result is emitted.
     */
    @SuppressLint("CheckResult")
    private fun getLatLngFromPlaceName(placeName: String) {
        Single.fromObservable(ObservableSource<String> { subscriber ->
                var addresses = emptyList<Address>()
                try {
                    // IO and argument errors are caught here and leave the list empty, so every
                    // lookup failure becomes the "No Address Found" error below.
                    addresses = geocoder.getFromLocationName(placeName, 1) ?: emptyList()
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (illegalArgException: IllegalArgumentException) {
                    illegalArgException.printStackTrace()
                }
                // An empty result emits an error; onError shows its message only while the
                // fragment still has an activity.
                if (addresses.isNotEmpty()) {
                    if (voiceInputFor == 1) {
                        sourceAddress = addresses[0].getAddressLine(0)
                        sourceLatlng =
                                LatLng(
                                        srcLat,
                                        srcLng
                                )
                        srcLat = addresses[0].latitude
                        srcLng = addresses[0].longitude
                    }
                    if (voiceInputFor == 2) {
                        destinationAddress = addresses[0].getAddressLine(0)
                        destinationLatLng =
                                LatLng(
                                        dstLat,
                                        dstLng
                                )
                        dstLat = addresses[0].latitude
                        dstLng = addresses[0].longitude
                    }
                    // Collects every address line from 0 through maxAddressLineIndex but emits
                    // only the first one.
                    val address = addresses[0]
                    val addressName = ArrayList<String>()
                    for (i in 0..address.maxAddressLineIndex) {
                        addressName.add(address.getAddressLine(i))
                    }
                    Log.d("address Found", addressName[0])
                    // Exactly one value followed by completion is what Single.fromObservable needs
                    // to succeed.
                    subscriber.onNext(addressName[0].toString())
                    subscriber.onComplete()
                } else {
                    subscriber.onError(Throwable("No Address Found for selected place."))
                }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<String> {
                    override fun onError(error: Throwable) {
                        activity?.let { RouteCustomUtil.showMessage(it, error.message.toString()) }
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // Replaces the spoken text with the geocoded first address line. view?. skips
                    // this when the fragment's view is already gone.
                    override fun onSuccess(addressName: String) {
                        if (voiceInputFor == 1) {
                            view?.findViewById<TextView>(R.id.src_tv)?.text = addressName
                        }
                        if (voiceInputFor == 2) {
                            view?.findViewById<TextView>(R.id.dest_tv)?.text = addressName
                        }
                    }
                })
    }

    /**
     * newInstance only calls the constructor, so no arguments bundle is attached.
     */
    companion object {
        fun newInstance() = RouteRouteFinderFragment()
        var SOURCE_LOCATION = 301
        var DESTINATION_LOCATION = 302
    }

    override fun onResume() {
        super.onResume()
    }
}
