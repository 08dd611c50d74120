/*
 * Lets the user pick a destination, either from RoutePlacesActivity or by speech recognition,
 * choose a travel mode, and then hand the destination to the Google Maps navigation intent.
 * onCreateView inflates the layout and starts a pulsing mic animation, while onViewCreated fills a
 * native ad slot and wires every click listener. Both started activities report back through
 * onActivityResult, which writes the search text and placedPickedName; a spoken choice is first
 * geocoded off the main thread by getLatLngFromPlaceName. navigateToLocation turns category and
 * placedPickedName into a mode-specific URI, and showOutofActivityBox starts it only when the
 * dialog's button is tapped.
 */
package com.android.gpsnavigation.ui.navigationstart

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.speech.RecognizerIntent
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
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

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.android.gpsnavigation.AppConstants
import com.android.gpsnavigation.MyRouteApp
import com.android.gpsnavigation.R
import com.android.gpsnavigation.activities.places.RoutePlacesActivity
import com.android.gpsnavigation.ads_manager.Interstitial_Ads
import com.android.gpsnavigation.ads_manager.Native_Ads
import com.android.gpsnavigation.ads_manager.Native_Ads.Companion.fbNativeDb
import com.android.gpsnavigation.ads_manager.Start_IO_Ads.Companion.nativeAd
import com.android.gpsnavigation.utils.Ad_Close_Callback
import com.android.gpsnavigation.utils.OnPlaceNameSelected
import com.android.gpsnavigation.utils.RouteAdsManager
import com.android.gpsnavigation.utils.RouteCustomUtil
import com.android.gpsnavigation.utils.ShowVoiceSuggestionDialog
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
import java.util.Locale

/**
 * The fields category and placedPickedName are the state shared between the click listeners,
 * onActivityResult and the geocoding callback.
 */
class RouteNavigationStartFragment : Fragment() {

    /**
     * Bound in onViewCreated, scoped to this fragment.
     */
    private lateinit var viewModel: RouteNavigationStartViewModel
    private lateinit var bigMicBtn: ImageButton
    /**
     * The three ad containers: when a loaded fbNativeDb exists, adLayout is shown and the other
     * two are hidden; otherwise all three are passed to loadFbNative.
     */
    lateinit var adLayout: NativeAdLayout
    lateinit var imageLayout: RelativeLayout
    /**
     * Kept from onViewCreated so onActivityResult, the suggestion dialog and the geocoder observer
     * can look up search_location_in_nav; as a lateinit it throws if read before onViewCreated
     * runs.
     */
    lateinit var mView: View
    lateinit var admobNative: FrameLayout
    private lateinit var micBtn: ImageButton
    /**
     * Each animation's end listener starts the other one, so together they pulse the big mic
     * button without end.
     */
    private lateinit var zoomIn: Animation
    private lateinit var zoomOut: Animation

    //startio ads
    private var category = 1
    /**
     * Views of the card filled from nativeAd in the fallback ad branch of onViewCreated.
     */
    private lateinit var cardView: CardView
    private lateinit var ad_title: TextView
    private lateinit var ad_descrption: TextView
    private lateinit var iconview: ImageView
    private lateinit var button_Ad: Button
    private var placedPickedLatlng: LatLng? = null
    /**
     * A non-null value is the gate for starting navigation: it is set by the place picker, cleared
     * when a voice suggestion is chosen, and set again to the first geocoded address line.
     */
    var placedPickedName: String? = null
    var handler: Handler? = null
    var runnable: Runnable? = null
    /**
     * Built from the application context, so creating the fragment does not need an attached
     * activity; lookups use the device's default locale.
     */
    var geocoder: Geocoder = Geocoder(MyRouteApp.applicationContext(), Locale.getDefault())

    var driveType: String = ""

    companion object {
        /**
         * Request codes that onActivityResult compares to tell speech results from place-picker
         * results.
         */
        var REQ_CODE_SPEECH_INPUT = 101
        var PLACES_INPUT = 1001
        fun newInstance() = RouteNavigationStartFragment()
    }

    /**
     * Its extras are added in onViewCreated; putExtra overwrites an existing key, so recreating
     * the view does not stack duplicate extras.
     */
    private var recognizer = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view =
            inflater.inflate(R.layout.route_navigation_start_fragment, container, false)
        bigMicBtn = view.findViewById(R.id.big_mic_btn)
        imageLayout = view.findViewById(R.id.dummy_ad_voice_gps)
        adLayout = view.findViewById(R.id.adlayout_voice_gps)
        admobNative = view.findViewById(R.id.admob_ad)
        micBtn = view.findViewById(R.id.mic_in_voice_navigation)

        zoomIn = AnimationUtils.loadAnimation(activity, R.anim.zoomin)
        zoomOut = AnimationUtils.loadAnimation(activity, R.anim.zoomout)
        cardView = view.findViewById(R.id.card_view_startio_Ad)
        ad_title = view.findViewById(R.id.title)
        ad_descrption = view.findViewById(R.id.description)
        iconview = view.findViewById(R.id.icon)
        button_Ad = view.findViewById(R.id.button_ad)
        // Clearing before starting the opposite animation keeps only one animation attached to the
        // button at a time.
        zoomIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                bigMicBtn.clearAnimation()
                bigMicBtn.startAnimation(zoomOut)
            }
        })
        zoomOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                bigMicBtn.clearAnimation()
                bigMicBtn.startAnimation(zoomIn)
            }
        })
        // Kicks off the endless zoomIn/zoomOut loop.
        bigMicBtn.startAnimation(zoomIn)


        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProviders.of(this) keys the view model to this fragment, so it outlives
        // configuration changes of the view.
        viewModel = ViewModelProviders.of(this).get(RouteNavigationStartViewModel::class.java)
        mView = view
        // Ad priority: a loaded fbNativeDb is used first; a template preference equal to "lctr" in
        // any letter case picks inflateFbAd, and every other value picks inflateFbAdHctr.
        if (fbNativeDb != null && fbNativeDb!!.isAdLoaded) {
            adLayout.visibility = VISIBLE
            imageLayout.visibility = GONE
            admobNative.visibility = GONE
            if (PowerPreference.getDefaultFile()
                    .getString(AppConstants.fb_native_inner_template)
                    .equals("lctr", ignoreCase = true)
            ) {
                Native_Ads.getInstance().inflateFbAd(
                    requireActivity(),
                    fbNativeDb!!,
                    adLayout
                )
            } else {
                Native_Ads.getInstance().inflateFbAdHctr(
                    requireActivity(),
                    fbNativeDb!!,
                    adLayout
                )
            }
        } else if (Native_Ads.isadFailed == 0) {
            cardView.visibility = VISIBLE
            iconview.setImageBitmap(
                nativeAd?.nativeAds?.get(1)?.imageBitmap
            )
            ad_title.text = nativeAd?.nativeAds?.get(1)?.title
            ad_descrption.text = nativeAd?.nativeAds?.get(1)?.description?.trim()
            // isApp equal to true gives "Install"; false or null gives "Open".
            val method: String = if (nativeAd?.nativeAds?.get(1)?.isApp == true) {
                "Install"
            } else {
                "Open"
            }
            button_Ad.text = method
            nativeAd?.nativeAds?.get(1)?.registerViewForInteraction(button_Ad)
            // After filling the card, it also asks for a new native ad in the three containers.
            Native_Ads.getInstance().loadFbNative(requireActivity(), adLayout, imageLayout, admobNative)

        }

        // Toggles the travel-mode list: each tap flips driving_type_layout between GONE and
        // VISIBLE.
        view.findViewById<LinearLayout>(R.id.select_driving_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // visible if invisible and invisible if visible
                if (view.findViewById<LinearLayout>(R.id.driving_type_layout).visibility == GONE) {
                    // visibility gone means it is not visible on screen we have to make it visible
                    view.findViewById<LinearLayout>(R.id.driving_type_layout).visibility = VISIBLE
                    // Posting defers fullScroll until after the next layout pass, so the scroll
                    // uses the height that already includes the newly shown list.
                    view.findViewById<ScrollView>(R.id.scroll_view)
                        .post(Runnable { view.findViewById<ScrollView>(R.id.scroll_view).fullScroll(View.FOCUS_DOWN) })
                } else {
                    // otherwise hide it again
                    view.findViewById<LinearLayout>(R.id.driving_type_layout).visibility = GONE
                }
            }
        })

        view.findViewById<RelativeLayout>(R.id.car_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // category codes 1 to 4 are the cases navigateToLocation switches on; the default
                // of 1 matches the driving choice.
                category = 1
                // means driving option has been selected
                view.findViewById<ImageView>(R.id.selection_icon).setImageResource(R.drawable.ic_car)
                view.findViewById<TextView>(R.id.selection_text).setText("Driving")
                view.findViewById<LinearLayout>(R.id.driving_type_layout).visibility = GONE
            }
        })

        view.findViewById<RelativeLayout>(R.id.bike_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Biking option is selected
                view.findViewById<ImageView>(R.id.selection_icon).setImageResource(R.drawable.ic_bike)
                view.findViewById<TextView>(R.id.selection_text).setText("Biking")
                view.findViewById<LinearLayout>(R.id.driving_type_layout).visibility = GONE
                category = 2
            }
        })

        view.findViewById<RelativeLayout>(R.id.transit_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                view.findViewById<ImageView>(R.id.selection_icon).setImageResource(R.drawable.ic_transit)
                view.findViewById<TextView>(R.id.selection_text).setText("Transit")
                view.findViewById<LinearLayout>(R.id.driving_type_layout).visibility = GONE
                category = 3
            }
        })

        view.findViewById<RelativeLayout>(R.id.walk_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                view.findViewById<ImageView>(R.id.selection_icon).setImageResource(R.drawable.ic_walk)
                view.findViewById<TextView>(R.id.selection_text).setText("Walk")
                view.findViewById<LinearLayout>(R.id.driving_type_layout).visibility = GONE
                category = 4
            }
        })

        // Free-form model with the language fixed to en-US, whatever the device locale is.
        recognizer.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        recognizer.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE,
            "en-US"
        )

        // This is the same view as bigMicBtn, and a view keeps only one click listener, so the one
        // set below is the one kept; both call takeInput.
        view.findViewById<ImageButton>(R.id.big_mic_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                takeInput()
            }
        })

        micBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                takeInput()
            }
        })
        bigMicBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                takeInput()
            }
        })
        view.findViewById<TextView>(R.id.search_location_in_nav).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The chosen place comes back to onActivityResult under PLACES_INPUT.
                startActivityForResult(
                    Intent(requireContext(), RoutePlacesActivity::class.java),
                    PLACES_INPUT
                )
            }
        })

        // With text present and a resolved place name, the interstitial runs first and navigation
        // waits for its close callback; otherwise navigateToLocation is called directly and shows
        // its own destination prompt.
        view.findViewById<RelativeLayout>(R.id.start).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val txt = view.findViewById<TextView>(R.id.search_location_in_nav).text
                if (txt.isNotEmpty() && placedPickedName != null) {
                    Interstitial_Ads.showFbInterForNavStart(
                        requireActivity(), object : Ad_Close_Callback {
                            override fun interAdClosed() {
                                navigateToLocation()
                            }
                        })
                } else {
                    navigateToLocation()
                }
            }
        })

        view.findViewById<ImageButton>(R.id.back_from_navigation).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Back handling is delegated to Interstitial_Ads, which receives the hosting
                // activity.
                Interstitial_Ads.showFbInterBack(
                    requireActivity(),
                    requireActivity()
                )
            }
        })
    }

    /**
     * startActivityForResult throws ActivityNotFoundException when no app handles speech
     * recognition; that case shows a message instead of crashing.
     */
    private fun takeInput() {
        try {
            startActivityForResult(recognizer, REQ_CODE_SPEECH_INPUT)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Log.e("Address Input", "Not Working : " + Unit)
            RouteCustomUtil.showMessage(
                requireContext(), "Oops! Your device doesn’t support Speech to Text"
            )
        }
    }

    /**
     * Builds a google.navigation URI from the encoded place name plus a mode parameter. Example:
     * placedPickedName "Central Park" with category 2 gives
     * google.navigation:q=Central%20Park&mode=b. The intent is restricted to the Maps package, and
     * if no activity resolves it, nothing at all happens.
     */
    fun navigateToLocation() {
        val txt = mView.findViewById<TextView>(R.id.search_location_in_nav).text
        if (txt.isNotEmpty() && placedPickedName != null) {
            //navigate to place based on picked place name
            when (category) {
                -1 -> RouteCustomUtil.showMessage(
                    requireContext(),
                    "Please Provide Travel Mode in order to Reach the Destination"
                )
                //driving
                1 -> {
                    var gmmIntentUri =
                        Uri.parse("google.navigation:q=" + Uri.encode(placedPickedName) + "&mode=d")
                    var mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    mapIntent.setPackage("com.google.android.apps.maps")
                    // The attached-activity check appears only in this branch; the others call
                    // requireActivity directly.
                    if (activity != null && mapIntent.resolveActivity(
                            requireActivity().packageManager
                        ) != null
                    ) {
                        // The intent is not started here; the dialog starts it once its button is
                        // tapped.
                        showOutofActivityBox(mapIntent!!)
                    }
                }

                2 -> {
                    val gmmIntentUri =
                        Uri.parse("google.navigation:q=" + Uri.encode(placedPickedName) + "&mode=b")
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    mapIntent.setPackage("com.google.android.apps.maps")
                    if (mapIntent.resolveActivity(requireActivity().packageManager) != null) {
                        showOutofActivityBox(mapIntent!!)
                    }
                }
                3 -> {
                    val gmmIntentUri =
                        Uri.parse(
                            "google.navigation:q=" + Uri.encode(placedPickedName) + "&mode=transit"
                        )
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    mapIntent.setPackage("com.google.android.apps.maps")
                    if (mapIntent.resolveActivity(requireActivity().packageManager) != null) {
                        showOutofActivityBox(mapIntent!!)
                    }
                }
                4 -> {
                    val gmmIntentUri = Uri.parse(
                        "google.navigation:q=" + Uri.encode(placedPickedName) + "&mode=w"
                    )
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    mapIntent.setPackage("com.google.android.apps.maps")
                    if (mapIntent.resolveActivity(requireActivity().packageManager) != null) {
                        showOutofActivityBox(mapIntent!!)
                    }
                }
                else -> {
                    RouteCustomUtil.showMessage(
                        requireContext(), "Please select mode to Travel"
                    )
                }
            }
        } else {
            RouteCustomUtil.showMessage(
                requireContext(),
                "Please Provide some Destination to Navigate"
            )
        }
    }

    /**
     * Both request codes land here, and super is called first so the base Fragment logic still
     * runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_CODE_SPEECH_INPUT) {
            // Cancelled or failed recognition (not RESULT_OK) is ignored without any message.
            if (resultCode == Activity.RESULT_OK && null != data) {
                val results = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS
                )
                // The !! assumes a RESULT_OK reply always carries EXTRA_RESULTS; a missing list
                // throws here.
                if (results!!.isNotEmpty()) {
                    showSuggestions(results)
                } else {
                    RouteCustomUtil.showMessage(
                        requireContext(), "Please try again later"
                    )
                }
            }
        } else if (requestCode == PLACES_INPUT) {
            // Only a null data intent is checked here, not resultCode; data.extras!! then requires
            // extras to be present, and a missing latitude or longitude falls back to 0.0.
            if (data != null) {
                mView.findViewById<TextView>(R.id.search_location_in_nav)
                    .setText(data.getStringExtra("placeName"))
                placedPickedLatlng =
                    LatLng(data.extras!!.getDouble("latitude", 0.0), data.extras!!.getDouble("longitude", 0.0))
                placedPickedName = data.getStringExtra("placeName")
            } else {
                RouteCustomUtil.showMessage(
                    requireContext(), "Please select place to travel"
                )
            }
        }
    }

    /**
     * Picking a suggestion writes the text right away but clears placedPickedName, so Start
     * refuses to navigate until geocoding succeeds and sets the name again.
     */
    private fun showSuggestions(data: java.util.ArrayList<String>) {
        ShowVoiceSuggestionDialog.showSuggestions(requireActivity(), data, object : OnPlaceNameSelected {
            override fun onPlaceSelectedListener(place: String) {
                mView.findViewById<TextView>(R.id.search_location_in_nav)
                    .setText(place)
                placedPickedName = null
                getLatLngFromPlaceName(place)
            }
        })
    }

    /**
     * Single.fromObservable needs exactly one onNext followed by onComplete, or an onError; the
     * source below emits one of those two outcomes. Work runs on the io scheduler, and results are
     * delivered on the main thread.
     */
    private fun getLatLngFromPlaceName(placeName: String) {

        Single.fromObservable(ObservableSource<String> {
            var myAddress = listOf<Address>()
            try {
                // At most one match is requested, and a null result becomes an empty list.
                myAddress = geocoder.getFromLocationName(placeName, 1) ?: emptyList()
            } catch (ex: IOException) {
                // An IOException or an IllegalArgumentException leaves the list empty, so the else
                // branch reports "No Address Found".
                ex.printStackTrace()
            } catch (ex: IllegalArgumentException) {
                ex.printStackTrace()
            }
            if (myAddress.isNotEmpty()) {
                // Assigned on the io thread, before the main-thread callback updates the text
                // view.
                placedPickedName =
                    myAddress.get(0).getAddressLine(0)
                val address = myAddress[0]
                val fetchedAddress =
                    (0..address.maxAddressLineIndex).map { address.getAddressLine(it) }
                Log.d("address Found", fetchedAddress[0])
                it.onNext(fetchedAddress[0].toString())
                it.onComplete()
            } else {
                it.onError(Throwable("No Address Found for selected place."))
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {

                }

                // Replaces the spoken text with the geocoded first address line, so the shown text
                // matches placedPickedName.
                override fun onSuccess(t: String) {
                    mView.findViewById<TextView>(R.id.search_location_in_nav)
                        .setText(t)
                }

                override fun onError(e: Throwable) {
                    // The message is shown only if the fragment is still attached; otherwise the
                    // error is dropped.
                    activity?.let { RouteCustomUtil.showMessage(it, e.message.toString()) }
                }
            })
    }

    /**
     * Shows a dialog with a native ad and a pulsing button; tapping the button dismisses the
     * dialog and starts i.
     */
    fun showOutofActivityBox(i: Intent) {
        val display = (requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val width = display.width
        val height = display.height
        val maxWidth: Int
        val maxHeight: Int
        if (height > width) {
            maxWidth = width
            maxWidth * 6 / 6
            maxHeight = height
            maxHeight * 4 / 4
        } else {
            maxWidth = width
            maxWidth * 6 / 8
            maxHeight = height
            maxHeight * 4 / 4
        }

        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.route_outofactivity)
        val allowPermission = dialog.findViewById<Button>(R.id.allow_permission)
        val admobNative = dialog.findViewById<FrameLayout>(R.id.admob_native_out_of_app)
        val adLayout = dialog.findViewById<NativeAdLayout>(R.id.adlayout_out_of_app)
        val imageLayout = dialog.findViewById<RelativeLayout>(R.id.image_layout_out_of_app)
        // Uses the prefetched ad when it has loaded: a template equal to "slctr" in any letter
        // case picks inflateFbAdLctr, and any other value picks inflateFbAdHctr. Otherwise it asks
        // loadFbNativeForDialogs to fill the containers.
        if (RouteAdsManager.getFbNativePreFetch() != null && RouteAdsManager.getFbNativePreFetch()!!.isAdLoaded) {
            if (PowerPreference.getDefaultFile()
                    .getString(AppConstants.fb_native_splash_template)
                    .equals("slctr", ignoreCase = true)
            ) {
                RouteAdsManager.getInstance().inflateFbAdLctr(
                    requireActivity(),
                    RouteAdsManager.getFbNativePreFetch()!!, adLayout
                )
            } else {
                RouteAdsManager.getInstance().inflateFbAdHctr(
                    requireActivity(),
                    RouteAdsManager.getFbNativePreFetch()!!, adLayout
                )
            }
        } else {
            RouteAdsManager.getInstance().loadFbNativeForDialogs(
                requireActivity(), adLayout, imageLayout, admobNative
            )
        }
        // Separate animation objects from the fragment's fields. An Animation holds one listener,
        // so reusing zoomIn and zoomOut here would redirect the mic button's loop to
        // allowPermission.
        val zoomIn = AnimationUtils.loadAnimation(activity, R.anim.zoomin)
        val zoomOut = AnimationUtils.loadAnimation(activity, R.anim.zoomout)
        zoomIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                allowPermission.clearAnimation()
                allowPermission.startAnimation(zoomOut)
            }
        })
        zoomOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                allowPermission.clearAnimation()
                allowPermission.startAnimation(zoomIn)
            }
        })
        allowPermission.startAnimation(zoomIn)
        allowPermission.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Dismissing before startActivity keeps the dialog from remaining on screen when
                // the user comes back.
                dialog.dismiss()
                startActivity(i)
            }
        })
        // Width fills the screen and height wraps the content; the window is centered, and these
        // settings are applied before show.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.show()
    }
}
