/*
 * Lists saved addresses read from the app database, shows a message instead when none exist, and
 * fills a native ad slot above the list. onCreateView binds the three ad containers, and
 * onActivityCreated depends on them because it either inflates an already loaded ad or asks for
 * one to be loaded. Deleting a row removes it from the database, the in-memory list and the
 * adapter, in that order. showOutofActivityBox builds a separate dialog with its own ad slot and a
 * pulsing button that starts the caller's intent.
 */
package com.android.gpsnavigation.ui.savedaddress

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.routes.callbacks.MapPinCallback

import com.android.gpsnavigation.AppConstants
import com.android.gpsnavigation.R
import com.android.gpsnavigation.adapters.RouteAddressAdapter
import com.android.gpsnavigation.ads_manager.Interstitial_Ads
import com.android.gpsnavigation.ads_manager.Native_Ads
import com.android.gpsnavigation.database.AppDatabase
import com.android.gpsnavigation.database.entities.AddressEntity
import com.android.gpsnavigation.utils.OnItemDelteCallback
import com.android.gpsnavigation.utils.RouteAdsManager
import com.facebook.ads.NativeAdLayout
import com.preference.PowerPreference

class RouteSavedAddressFragment : Fragment() {

    /**
     * The three ad containers are bound in onCreateView and then shown, hidden or handed to the ad
     * loaders in onActivityCreated.
     */
    lateinit var adLayout: NativeAdLayout
    lateinit var imageLayout: RelativeLayout
    lateinit var admobLayout: FrameLayout
    private lateinit var viewModel: RouteSavedAddressViewModel
    /**
     * Stays null when there are no saved addresses, because the adapter is only created in the
     * non-empty branch.
     */
    var adapter: RouteAddressAdapter? = null
    var database: AppDatabase? = null
    /**
     * The delete callback removes entries from this list by adapter position, so its order must
     * match the rows on screen.
     */
    var listOfAddresses: MutableList<AddressEntity> = ArrayList<AddressEntity>()

    companion object {
        fun newInstance(): RouteSavedAddressFragment = RouteSavedAddressFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.route_saved_address_fragment, container, false)
        adLayout = view.findViewById(R.id.adlayout_saved_address)
        imageLayout = view.findViewById(R.id.image_layout)
        admobLayout = view.findViewById(R.id.admob_native_saved_address)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(RouteSavedAddressViewModel::class.java)

        // A cached ad is reused only when it exists and has finished loading; the other two
        // containers are then hidden so only this ad layout shows.
        if (Native_Ads.fbNativeDb != null && Native_Ads.fbNativeDb!!.isAdLoaded) {
            adLayout.visibility = View.VISIBLE
            imageLayout.visibility = View.GONE
            admobLayout.visibility = View.GONE
            // A stored template value of "lctr", in any letter case, selects inflateFbAd; any
            // other stored value uses the Hctr variant.
            if (PowerPreference.getDefaultFile()
                    .getString(AppConstants.fb_native_inner_template)
                    .equals("lctr", ignoreCase = true)
            ) {
                Native_Ads.getInstance()
                    .inflateFbAd(requireActivity(), Native_Ads.fbNativeDb!!, adLayout)
            } else {
                Native_Ads.getInstance()
                    .inflateFbAdHctr(requireActivity(), Native_Ads.fbNativeDb!!, adLayout)
            }
        } else {
            // Without a loaded ad, all three containers go to loadFbNative, which is left to
            // decide what each one shows.
            Native_Ads.getInstance()
                .loadFbNative(requireActivity(), adLayout, imageLayout, admobLayout)
        }

        val backButton = requireView().findViewById<ImageButton>(R.id.back_from_saved_address)
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The handler only calls showFbInterBack; this fragment does not pop itself or
                // navigate back.
                Interstitial_Ads.showFbInterBack(requireActivity(), requireActivity())
            }

        })

        database = AppDatabase(requireContext())
        // The DAO read runs synchronously on the thread running this lifecycle callback, and its
        // result replaces the default empty list.
        listOfAddresses = database!!.AddressDao().allAddress as MutableList<AddressEntity>

        if (listOfAddresses.size > 0) {
            adapter =
                RouteAddressAdapter(listOfAddresses, requireContext(), object :
                    OnItemDelteCallback {
                    override fun setonItemDeleteCallBack(pos: Int) {
                        // The id is read before removeAt because afterwards pos points at the next
                        // entry: with [A, B, C] and pos 1, B's id is deleted, then B is removed,
                        // leaving [A, C].
                        database!!.AddressDao().deleteAddress(listOfAddresses[pos].id!!)
                        listOfAddresses.removeAt(pos)
                        adapter!!.notifyItemRemoved(pos)
                        // notifyDataSetChanged then rebinds every row, so the remaining rows get
                        // positions that match the shortened list.
                        adapter!!.notifyDataSetChanged()
                        if (listOfAddresses.isEmpty()) {
                            requireView().findViewById<TextView>(R.id.no_saved_locations).visibility = View.VISIBLE
                            // Deleting the last row switches to the empty message; INVISIBLE keeps
                            // the list's space in the layout.
                            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.INVISIBLE
                        }
                    }
                })
            // The list gets a layout manager and adapter only in this branch, so when it is empty
            // it stays without either.
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
        } else {
            val textView = requireView().findViewById<TextView>(R.id.no_saved_locations)
            textView.visibility = View.VISIBLE
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.visibility = View.INVISIBLE
        }
    }

    /**
     * Builds and shows a centered dialog with an ad slot and a pulsing button that starts the
     * given intent; this code does not dismiss the dialog when the button is clicked.
     */
    fun showOutofActivityBox(intent: Intent) {
        val dialog = Dialog(requireContext())
        // This must come before setContentView, because Android refuses window features once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window!!
        // A transparent window background means only the inflated layout's own backgrounds are
        // visible around the content.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.route_outofactivity)
        val allow_permission = dialog.findViewById<Button>(R.id.allow_permission)
        val zoomin = AnimationUtils.loadAnimation(activity, R.anim.zoomin)
        val zoomout = AnimationUtils.loadAnimation(activity, R.anim.zoomout)
        val admobLayout = dialog.findViewById<FrameLayout>(R.id.admob_native_out_of_app)
        val adLayout = dialog.findViewById<NativeAdLayout>(R.id.adlayout_out_of_app)
        val imageLayout = dialog.findViewById<RelativeLayout>(R.id.image_layout_out_of_app)

        // Uses a separately prefetched ad and a different template key than the fragment's slot:
        // "slctr", in any letter case, selects the Lctr layout, and any other value the Hctr one.
        if (RouteAdsManager.getFbNativePreFetch() != null && RouteAdsManager.getFbNativePreFetch()!!.isAdLoaded) {
            if (PowerPreference.getDefaultFile()
                    .getString(AppConstants.fb_native_splash_template)
                    .equals("slctr", ignoreCase = true)
            ) {
                RouteAdsManager.getInstance().inflateFbAdLctr(
                    requireActivity(),
                    RouteAdsManager.getFbNativePreFetch()!!,
                    adLayout
                )
            } else {
                RouteAdsManager.getInstance().inflateFbAdHctr(
                    requireActivity(),
                    RouteAdsManager.getFbNativePreFetch()!!,
                    adLayout
                )
            }
        } else {
            // Without a loaded prefetched ad, the dialog's three containers are handed over so a
            // new ad can be loaded into them.
            RouteAdsManager.getInstance().loadFbNativeForDialogs(
                requireActivity(),
                adLayout,
                imageLayout,
                admobLayout
            )
        }

        // Each animation starts the other when it ends, so the button keeps alternating between
        // zooming in and out with no stop condition in this code.
        zoomin.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                allow_permission.clearAnimation()
                allow_permission.startAnimation(zoomout)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        zoomout.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                allow_permission.clearAnimation()
                allow_permission.startAnimation(zoomin)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        // Both listeners are set before this first start, so the first zoom-in ending already
        // hands over to zoomout.
        allow_permission.startAnimation(zoomin)
        allow_permission.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The intent is started through the fragment, which must still be attached when
                // the button is clicked.
                startActivity(intent)
            }

        })
        // Set after setContentView so the dialog spans the full width and is only as tall as its
        // content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
        dialog.show()
    }

    /** The row actions of a saved-address list (app.routes.ui.SavedAddressAdapter). */
    interface AddressPickerCallback : MapPinCallback
}
