/*
 * Builds the parking menu screen: it fills one ad slot and wires four buttons to parking features.
 * onCreateView picks the ad view. A loaded Facebook native ad held by Native_Ads is shown first.
 * Otherwise, when Native_Ads.isadFailed is 0, a Start.io card is filled and a Facebook load is
 * started. onActivityCreated needs the view from onCreateView and attaches the click listeners.
 * Three buttons start activities directly. The nearby button opens an interstitial dialog that
 * launches Google Maps only when its own button is tapped. The dialog is kept in
 * outOfActivityDialog so onDestroyView can close it.
 */
package com.android.gpsnavigation.ui.parkingmanager

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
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
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.android.gpsnavigation.AppConstants
import com.android.gpsnavigation.MyRouteApp
import com.android.gpsnavigation.R
import com.android.gpsnavigation.activities.RouteParkActivity
import com.android.gpsnavigation.activities.RoutePinParkingActivity
import com.android.gpsnavigation.activities.RouteSavedParkingsActivity
import com.android.gpsnavigation.ads_manager.Interstitial_Ads
import com.android.gpsnavigation.ads_manager.Native_Ads
import com.android.gpsnavigation.ads_manager.Start_IO_Ads
import com.android.gpsnavigation.utils.RouteAdsManager
import com.android.gpsnavigation.utils.RouteCustomUtil
import com.facebook.ads.NativeAdLayout
import com.preference.PowerPreference

class RouteParkingManagerFragment : Fragment() {
    var adClick = 0

    companion object {
        fun newInstance() = RouteParkingManagerFragment()
    }

    /**
     * Assigned in onActivityCreated, so reading it before that call throws.
     */
    private lateinit var viewModel: RouteParkingManagerViewModel
    private lateinit var admobNative: FrameLayout
    lateinit var imageLayout: RelativeLayout
    private lateinit var adLayout: NativeAdLayout
    private lateinit var cardView: CardView
    private lateinit var iconview: ImageView
    private lateinit var ad_title: TextView
    private lateinit var ad_descrption: TextView
    private lateinit var button_Ad: Button
    /**
     * Holds the most recent dialog from showOutofActivityBox, and is null when none is open.
     */
    private var outOfActivityDialog: Dialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.route_parking_manager_fragment, container, false)
        adLayout = view.findViewById(R.id.adlayout_parking_manager)
        admobNative = view.findViewById(R.id.admob_native_parking_manager)
        imageLayout = view.findViewById(R.id.image_layout)
        cardView = view.findViewById(R.id.card_view_startio_Ad)
        ad_title = view.findViewById(R.id.title)
        ad_descrption = view.findViewById(R.id.description)
        iconview = view.findViewById(R.id.icon)

        button_Ad = view.findViewById(R.id.button_ad)

        // The Facebook ad wins when loaded, and the other two containers are hidden so only one ad
        // view is visible.
        if (Native_Ads.fbNativeDb != null && Native_Ads.fbNativeDb!!.isAdLoaded) {
            adLayout.visibility = View.VISIBLE
            imageLayout.visibility = View.GONE
            admobNative.visibility = View.GONE

            // The stored template name is compared case-insensitively. Only "lctr" selects
            // inflateFbAd, and any other stored value takes the Hctr layout.
            if (PowerPreference.getDefaultFile()
                    .getString(AppConstants.fb_native_inner_template).equals("lctr", ignoreCase = true)
            ) {
                Native_Ads.getInstance().inflateFbAd(
                    requireActivity() as Context,
                    Native_Ads.fbNativeDb!!,
                    adLayout
                )
            } else {
                Native_Ads.getInstance().inflateFbAdHctr(
                    requireActivity() as Context,
                    Native_Ads.fbNativeDb!!,
                    adLayout
                )
            }

        } else {
            // When isadFailed is not 0, no ad view is touched here, so the layout keeps its
            // inflated visibility.
            if (Native_Ads.isadFailed == 0) {
                cardView.visibility = View.VISIBLE
                // Every Start.io field is read from the entry at index 2. A null nativeAd or list
                // makes the safe-call chain pass null to the view.
                iconview.setImageBitmap(Start_IO_Ads.nativeAd?.nativeAds?.get(2)?.imageBitmap)
                ad_title.text = Start_IO_Ads.nativeAd?.nativeAds?.get(2)?.title
                ad_descrption.text = Start_IO_Ads.nativeAd?.nativeAds?.get(2)?.description?.trim()
                // The comparison is with true, so a null entry or null isApp yields "Open".
                if (Start_IO_Ads.nativeAd?.nativeAds?.get(2)?.isApp == true) {
                    button_Ad.text = "Install"
                } else {
                    button_Ad.text = "Open"
                }
                var mNativeAd = Start_IO_Ads.nativeAd?.nativeAds?.get(2)
                mNativeAd?.registerViewForInteraction(button_Ad)

                // Besides showing the Start.io card, this starts a Facebook native load handed all
                // three containers shown above.
                Native_Ads.getInstance().loadFbNative(requireActivity() as Context, adLayout, imageLayout, admobNative)
            }


        }

        return view
    }

    /**
     * This runs after onCreateView, so requireView() returns the inflated layout whose buttons are
     * wired here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(RouteParkingManagerViewModel::class.java)
        val parkHeredBtn: CardView = requireView().findViewById(R.id.park_here)
        parkHeredBtn.setOnClickListener(View.OnClickListener {
            open_park_here()
        })
        val backFromParking: ImageButton = requireView().findViewById(R.id.back_from_parking)
        backFromParking.setOnClickListener(View.OnClickListener {
            // Back does not pop the screen here; it only calls showFbInterBack with the hosting
            // activity.
            Interstitial_Ads.showFbInterBack(
                requireActivity() as Context,
                requireActivity() as Activity
            )
        })
        val  pinParkBtn: CardView =  requireView().findViewById(R.id.pin_parking)
        pinParkBtn.setOnClickListener(View.OnClickListener {
            open_pin_parking()
        })


        val  nearByParking: CardView =  requireView().findViewById(R.id.near_by_parking)
        nearByParking.setOnClickListener(View.OnClickListener {
            open_near_by_parkings()
        })

        val savedParkings: CardView =  requireView().findViewById(R.id.saved_parking)
        savedParkings.setOnClickListener(View.OnClickListener {
            open_saved_parkings()
        })
    }

    override fun onDestroyView() {
        // The dialog is dismissed before super so its window does not outlive the fragment's view,
        // and the reference is cleared so it is not dismissed twice.
        outOfActivityDialog?.dismiss()
        outOfActivityDialog = null
        super.onDestroyView()
    }

    fun open_saved_parkings() {
        startActivity(Intent(context, RouteSavedParkingsActivity::class.java))
    }

    fun open_near_by_parkings() {
        // The geo URI at 0,0 with a query asks the map app to search for "parkings" around the
        // user. setPackage limits the intent to Google Maps.
        val gmmIntentUri: Uri = Uri.parse("geo:0,0?q=parkings")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")
        // A null result means no installed activity accepts the intent. In that case a message is
        // shown instead of the dialog, so the dialog only appears when the launch can be resolved.
        if (mapIntent.resolveActivity(requireActivity().packageManager) != null) {
            showOutofActivityBox(mapIntent)
            // The interstitial is requested right after the dialog is shown, so both are triggered
            // by the same tap.
            Interstitial_Ads.showFbInter(requireActivity() as Context)
        } else {
            // The application context is used for the message rather than the fragment's context.
            RouteCustomUtil.showMessage(MyRouteApp.applicationContext(), "Please install Google map application to continue")
        }
    }

    fun open_pin_parking() {
        startActivity(Intent(context, RoutePinParkingActivity::class.java))
    }

    fun open_park_here() {
        startActivity(Intent(context, RouteParkActivity::class.java))
    }


    /**
     * Shows a dialog with an ad and a pulsing button. The intent i is started only from that
     * button's click, never on dismiss.
     */
    fun showOutofActivityBox(i: Intent) {
        var width = 0
        var height = 0

        val wm = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        width = display.width
        height = display.height

        var dialogWidth = 0
        var dialogHeight = 0
        if (height > width) {
            dialogWidth = width * 6 / 6
            dialogHeight = height * 4 / 4

        } else {
            dialogWidth = width * 6 / 8
            dialogHeight = height * 4 / 4
        }

        val dialog = Dialog(requireContext())
        // Stored before show() so onDestroyView can dismiss it even if the user never taps the
        // button.
        outOfActivityDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.setContentView(R.layout.route_outofactivity)

        val allow_permission = dialog.findViewById(R.id.allow_permission) as Button

        val fadeIn = AnimationUtils.loadAnimation(activity, R.anim.zoomin)
        val fadeOut = AnimationUtils.loadAnimation(activity, R.anim.zoomout)


        var admobNative1 = dialog.findViewById(R.id.admob_native_out_of_app) as FrameLayout
        var adLayout1 = dialog.findViewById(R.id.adlayout_out_of_app) as NativeAdLayout
        var imageLayout1 = dialog.findViewById(R.id.image_layout_out_of_app) as RelativeLayout
        // A prefetched Facebook ad from RouteAdsManager is used when it is loaded. "slctr"
        // (case-insensitive) selects the Lctr layout, and any other value selects Hctr.
        if (RouteAdsManager.getFbNativePreFetch() != null && RouteAdsManager.getFbNativePreFetch()!!.isAdLoaded) {


            if (PowerPreference.getDefaultFile()
                    .getString(AppConstants.fb_native_splash_template).equals("slctr", ignoreCase = true)
            ) {
                RouteAdsManager.getInstance().inflateFbAdLctr(
                    requireActivity() as Context,
                    RouteAdsManager.getFbNativePreFetch()!!,
                    adLayout1
                )
            } else {
                RouteAdsManager.getInstance().inflateFbAdHctr(
                    requireActivity() as Context,
                    RouteAdsManager.getFbNativePreFetch()!!,
                    adLayout1
                )
            }

        } else {
            // With no loaded prefetch, the loader receives all three dialog containers to fill.
            RouteAdsManager.getInstance().loadFbNativeForDialogs(
                requireActivity() as Context,
                adLayout1,
                imageLayout1,
                admobNative1
            )
        }

        // The button pulses by alternating the zoom-in and zoom-out animations
        fadeIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Clearing the finished zoom-in before starting zoom-out keeps exactly one
                // animation on the button. Together with the fadeOut listener this loops
                // indefinitely.
                allow_permission.clearAnimation()
                allow_permission.startAnimation(fadeOut)

            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                allow_permission.clearAnimation()
                // This closes the loop started on fadeIn, so the pulse runs for as long as the
                // dialog's button exists.
                allow_permission.startAnimation(fadeIn)

            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
        // The first zoom-in starts the endless pulse cycle.
        allow_permission.startAnimation(fadeIn)
        allow_permission.setOnClickListener {
            // Dismissing before launching means the dialog is gone when the user returns from
            // Maps.
            dialog.dismiss()
            startActivity(i)
        }



        val window = dialog.window
        // The window fills the screen width, takes only the content's height and is centred.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)

        dialog.show()
    }

}
