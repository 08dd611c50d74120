/*
 * Shows the saved parkings read from the app database in a list under a native ad block, and lets
 * the user delete entries. onCreateView binds the ad containers, and onActivityCreated, which runs
 * after it, picks the ad path, loads all parkings and wires an adapter. That adapter's delete
 * callback removes a row from the database, then from the backing list, then from the view. When
 * the list is empty at the start or becomes empty, the recycler is hidden and the no-data text is
 * shown. showOutofActivityBox and admobBannerRect stand apart from this flow.
 */
package com.android.gpsnavigation.ui.savedparkings

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.gpsnavigation.AppConstants
import com.android.gpsnavigation.R
import com.android.gpsnavigation.adapters.RouteParkingAdapter
import com.android.gpsnavigation.ads_manager.Native_Ads
import com.android.gpsnavigation.database.AppDatabase
import com.android.gpsnavigation.database.entities.ParkingEntity
import com.android.gpsnavigation.utils.OnItemDelteCallback
import com.android.gpsnavigation.utils.RouteAdsManager
import com.android.gpsnavigation.utils.RouteCustomUtil
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.preference.PowerPreference

class RouteSavedParkingsFragment : Fragment(){


    private lateinit var viewModel: RouteSavedParkingsViewModel
    var database: AppDatabase? = null
    /**
     * The delete callback indexes this list with the adapter's row position, so it has to stay in
     * step with the rows on screen.
     */
    var listOfParkings: MutableList<ParkingEntity> = ArrayList()
    var adapter: RouteParkingAdapter? = null

    /**
     * These are three alternative ad containers: a ready cached native ad shows only adLayout,
     * otherwise all three are handed to loadFbNative.
     */
    lateinit var adLayout: NativeAdLayout
    lateinit var imageLayout: RelativeLayout
    lateinit var admobLayout: FrameLayout


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.route_saved_parkings_fragment, container, false)
        // These lateinit fields must be set here, because onActivityCreated reads them and would
        // throw if they were unset.
        adLayout = view.findViewById(R.id.adlayout_saved_parking)
        imageLayout = view.findViewById(R.id.image_layout)
        admobLayout = view.findViewById(R.id.admob_native_saved_parking)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(RouteSavedParkingsViewModel::class.java)

        // This reuses a native ad already loaded into Native_Ads.fbNativeDb instead of requesting
        // a new one.
        if (Native_Ads.fbNativeDb != null && Native_Ads.fbNativeDb!!.isAdLoaded) {
            adLayout.visibility = View.VISIBLE
            imageLayout.visibility = View.GONE
            admobLayout.visibility = View.GONE
            // The stored template string picks the layout: "lctr" in any letter case uses
            // inflateFbAd, and every other value uses inflateFbAdHctr.
            if (PowerPreference.getDefaultFile().getString(AppConstants.fb_native_inner_template).equals("lctr", ignoreCase = true)) {
                Native_Ads.getInstance().inflateFbAd(
                    requireActivity(), Native_Ads.fbNativeDb!!,
                    adLayout
                )
            } else {
                Native_Ads.getInstance().inflateFbAdHctr(
                    requireActivity(), Native_Ads.fbNativeDb!!,
                    adLayout
                )
            }
        } else {
            Native_Ads.getInstance().loadFbNative(requireActivity(), adLayout, imageLayout, admobLayout)
        }


        database = AppDatabase(requireContext())

        // Back finishes the whole host activity rather than popping only this fragment.
        view!!.findViewById<ImageView>(R.id.back).setOnClickListener { requireActivity().finish() }

        // The list is read once here, and after that it changes only through the delete callback.
        listOfParkings = database!!.ParkingDao().getAllParkings()

        if (listOfParkings.size > 0) {
            adapter = RouteParkingAdapter(listOfParkings, requireContext(), object : OnItemDelteCallback {
                override fun setonItemDeleteCallBack(position: Int) {
                    // The id is read from listOfParkings[position] before removeAt, because after
                    // the removal that position would point at the next parking. A null id makes
                    // !! throw before anything is removed.
                    database!!.ParkingDao().deleteParking(listOfParkings[position].id!!)
                    listOfParkings.removeAt(position)
                    // notifyDataSetChanged after notifyItemRemoved rebinds every visible row, so
                    // positions handed back to the callback match the shortened list.
                    adapter!!.notifyItemRemoved(position)
                    adapter!!.notifyDataSetChanged()
                    RouteCustomUtil.showMessage(
                        requireContext(),
                        "Deleted"
                    )
                    // Deleting the last row switches to the same empty state the else branch shows
                    // on first load.
                    if (listOfParkings.isEmpty()) {
                        view!!.findViewById<RecyclerView>(R.id.recyclerView)
                            .visibility = View.INVISIBLE
                        view!!.findViewById<TextView>(R.id.no_data).visibility = View.VISIBLE
                    }
                }

            })
            view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                LinearLayoutManager(requireContext())
            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        } else {
            view!!.findViewById<TextView>(R.id.no_data).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.INVISIBLE
        }
    }


    /**
     * Shows a titleless dialog with a pulsing button that starts the intent i. It needs an
     * attached fragment, since it calls requireActivity and requireContext.
     */
    fun showOutofActivityBox(i: Intent) {
        val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val width = display.width
        val height = display.height
        val alertBoxWidth: Int
        val alertBoxHeigth: Int
        // Portrait keeps the full width, while landscape takes three quarters, e.g. a width of
        // 1920 gives 1920 * 6 / 8 = 1440. The height is kept whole in both cases.
        if (height > width) {
            alertBoxWidth = width * 6 / 6
            alertBoxHeigth = height * 4 / 4
        } else {
            alertBoxWidth = width * 6 / 8
            alertBoxHeigth = height * 4 / 4
        }
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The transparent background leaves only the drawing of route_outofactivity visible,
        // without the default dialog frame.
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        dialog.setContentView(R.layout.route_outofactivity)

        val allowPermission = dialog.findViewById<Button>(R.id.allow_permission)
        val zoom_in = AnimationUtils.loadAnimation(activity, R.anim.zoomin)
        val zoom_out = AnimationUtils.loadAnimation(activity, R.anim.zoomout)
        val lnativad = dialog.findViewById<FrameLayout>(R.id.admob_native_out_of_app)
        val blnativad = dialog.findViewById<NativeAdLayout>(R.id.adlayout_out_of_app)
        val rnativad = dialog.findViewById<RelativeLayout>(R.id.image_layout_out_of_app)

        // This prefers the prefetched native ad. Here the template value "slctr", in any letter
        // case, picks the Lctr layout, and any other value picks Hctr.
        if (RouteAdsManager.getFbNativePreFetch() != null && RouteAdsManager.getFbNativePreFetch()!!.isAdLoaded) {
            if (PowerPreference.getDefaultFile().getString(AppConstants.fb_native_splash_template).equals("slctr", ignoreCase = true)) {
                RouteAdsManager.getInstance().inflateFbAdLctr(
                    requireActivity(),
                    RouteAdsManager.getFbNativePreFetch()!!, blnativad
                )
            } else {
                RouteAdsManager.getInstance().inflateFbAdHctr(
                    requireActivity(),
                    RouteAdsManager.getFbNativePreFetch()!!, blnativad
                )
            }
        } else {
            RouteAdsManager.getInstance().loadFbNativeForDialogs(
                requireActivity(),
                blnativad, rnativad, lnativad
            )
        }

        // zoom_in and zoom_out each start the other when they end, so the button pulses for as
        // long as the dialog stays up.
        zoom_in.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                allowPermission.clearAnimation()
                allowPermission.startAnimation(zoom_out)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        zoom_out.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                allowPermission.clearAnimation()
                allowPermission.startAnimation(zoom_in)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        allowPermission.startAnimation(zoom_in)
        // Tapping the button launches i but does not dismiss the dialog.
        allowPermission.setOnClickListener { startActivity(i) }
        // setLayout is called after setContentView so the window spans the full width and wraps
        // its height.
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.show()
    }

    /**
     * Loads a medium-rectangle AdMob banner whose unit id comes from the "admob_rect" preference.
     */
    fun admobBannerRect(adLayout: FrameLayout) {
        val adView = AdView(activity)
        adView.adSize = AdSize.MEDIUM_RECTANGLE
        adView.adUnitId = PowerPreference.getDefaultFile().getString("admob_rect")
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        // On load, the container's old children are replaced by the banner; on failure, the
        // container is left empty.
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                adLayout.removeAllViews()
                adLayout.addView(adView)
            }

            override fun onAdFailedToLoad(i: Int) {
                super.onAdFailedToLoad(i)
                adLayout.removeAllViews()
            }
        })
    }


    companion object {
        /**
         * Takes no arguments, because the fragment reads all its data itself in onActivityCreated.
         */
        fun newInstance(): RouteSavedParkingsFragment {
            return RouteSavedParkingsFragment()
        }
    }

    /** The row actions of a saved-parking list (app.routes.ui.SavedParkingAdapter). */
    interface ParkingPickerCallback {
        /** The row's delete button: the position of the parking to remove. */
        fun onDeleteClicked(position: Int)

        /** The row's navigation button: the parking's point. */
        fun onPinSelected(latitude: Double, longitude: Double)
    }
}
