/*
 * Builds the dashboard screen. onCreateView inflates a scroll layout, checks that nine child views
 * exist, wraps them in a binding, fills the top frame with a native ad for non-premium users, and
 * gives each card its own click listener that holds this fragment. The ad path goes through the
 * shared AdsManager and AdRegistry objects. It either shows an already loaded ad at once, or it
 * shows a placeholder, queues the container and starts the five native ad slot loads.
 * openRouteMaps packs a polygon MapOption into an intent for RouteMapsActivity, and onResume puts
 * the activity's shared toolbar back into dashboard form.
 */
package com.android.gpsnavigation.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.activity.r
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.callbacks.ResultHandler
import com.android.gpsnavigation.activities.Area.RouteMapsActivity
import com.android.gpsnavigation.activities.MainActivity
import app.billing.BillingHelper
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import java.lang.ref.WeakReference
import veltelix.app.ads.AdRegistry
import veltelix.app.ads.AdsManager
import veltelix.app.ads.NativeAdHost
import model.MapOption
import app.ads3.PendingNativeToLoad
import app.listeners.MultiClickListener
import app.ui.listeners.ActionClickListener
import app.ui.listeners.NavigationClickListener2
import app.ui.listeners.NavigationMenuClickListener
import app.ui.listeners.OptionClickListener2
import app.ui.listeners.RouteClickListener
import app.ui.listeners.TabClickListener
import app.ui.listeners.ViewActionClickListener
import databinding.MainFragmentBinding
import app.ui.listeners.ZeroCoordinates

/**
 * permissionLauncher is registered in a property initializer, so registration happens at
 * construction; the activity result API requires it to come before the fragment is created.
 * RequestLocationPermission launches it with the location permissions.
 */
class MainParentFragment : Fragment() {

    // Declare the permissionLauncher property
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            ResultHandler(this))
    /**
     * Set in onCreateView, so reading it earlier throws. The fields follow the constructor order
     * used there.
     */
    lateinit var myBinding: MainFragmentBinding

    companion object {
        const val ZERO: Int = 0;
    }

    /**
     * The ad logic runs each time the view is created, so returning to this screen checks the
     * premium state and the ad counter again.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // The root is later cast to ScrollView, so a layout with another root type throws
        // ClassCastException.
        val v = inflater.inflate(R.layout.main_fragment, container, false)

        // Fails like view binding when a required child view is missing
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))

        // Each lookup result is cast to a nullable view type. A null result goes to missingView
        // and throws, while a view of the wrong type throws ClassCastException at the cast, so the
        // binding below is built only when all nine children exist with these types.
        val admobeFrame = r.findViewByIdInChildren(R.id.admobe_frame, v) as FrameLayout? ?: missingView(R.id.admobe_frame)
        val areaCalculatorIcon = r.findViewByIdInChildren(R.id.area_calculator_icon, v) as CardView? ?: missingView(R.id.area_calculator_icon)
        val liveEarthIcon = r.findViewByIdInChildren(R.id.live_earth_icon, v) as CardView? ?: missingView(R.id.live_earth_icon)
        val navigationCrd = r.findViewByIdInChildren(R.id.navigation_crd, v) as CardView? ?: missingView(R.id.navigation_crd)
        val parkingManagerIcon = r.findViewByIdInChildren(R.id.parking_manager_icon, v) as CardView? ?: missingView(R.id.parking_manager_icon)
        val routePlannerCrd = r.findViewByIdInChildren(R.id.route_planner_crd, v) as CardView? ?: missingView(R.id.route_planner_crd)
        val shareLoc = r.findViewByIdInChildren(R.id.share_loc, v) as CardView? ?: missingView(R.id.share_loc)
        val speedometerIcon = r.findViewByIdInChildren(R.id.speedometer_icon, v) as CardView? ?: missingView(R.id.speedometer_icon)
        val travelGuideIcon = r.findViewByIdInChildren(R.id.travel_guide_icon, v) as CardView? ?: missingView(R.id.travel_guide_icon)
        // This argument order fixes the fields read below: root, ad frame, area calculator, live
        // earth, navigation, parking, route planner, share location, speedometer, travel guide.
        myBinding = MainFragmentBinding(
            v as ScrollView,
            admobeFrame,
            areaCalculatorIcon,
            liveEarthIcon,
            navigationCrd,
            parkingManagerIcon,
            routePlannerCrd,
            shareLoc,
            speedometerIcon,
            travelGuideIcon
        )


        // Premium users, or a fragment that is not attached, skip the whole ad block, and the
        // frame keeps whatever the layout put in it.
        if (isAdded && !BillingHelper.isPremium()) {
            val adManager = AdsManager
            val labContext = requireActivity()
            val container = myBinding.admobeFrame

            // Native ads stop once noAdsCounter reaches nativeAdsThreshold. An equal count also skips.
            if (adManager.adConfig.nativeAdsThreshold > AdsManager.noAdsCounter) {

                // 1️⃣ Create a pending layout
                val layoutId = PendingNativeToLoad(container, "MainDashboard")

                // 2️⃣ Attach weak reference
                NativeAdHost.nativeContainerRef = WeakReference(container)

                // 3️⃣ Reuse loaded native ad
                if (adManager.hasNativeLoaded()) {
                    // An ad is ready, so it is drawn straight into the container, and the pending
                    // entry made just above is taken off the queue again.
                    AdRegistry.populateNativeAd(labContext, container, "MainDashboard")
                    adManager.pendingLayouts.remove(layoutId)
                } else {

                    // 4️⃣ Inflate placeholder
                    adManager.inflatePlaceholder(container, "MainDashboard")

                    // 5️⃣ Register pending layout if not already
                    if (!adManager.pendingLayouts.contains(layoutId)) {
                        // The contains check keeps at most one equal entry in the queue, even when
                        // onCreateView runs again before the earlier entry is removed.
                        adManager.pendingLayouts.offer(layoutId)
                    }

                    // 6️⃣ Attach shimmer remover
                    adManager.attachShimmerRemover(container)

                    // 7️⃣ Show the cached native ad, then load the slots not shown yet
                    if (AdRegistry.loadedNativeAd != null) {
                        AdRegistry.populateNativeAd(labContext, container, "MainDashboard")
                        // Each isNativeAdNLoading flag guards its own slot, so a slot with a
                        // request already running is not asked again. The empty callbacks ignore
                        // the handled result.
                        if (!AdRegistry.isNativeAd1Loading) {
                            AdRegistry.loadNativeAd1(labContext) { handled ->
                            }
                        }

                        if (!AdRegistry.isNativeAd2Loading) {
                            AdRegistry.loadNativeAd2(labContext) { handled ->
                            }
                        }

                        if (!AdRegistry.isNativeAd3Loading) {
                            AdRegistry.loadNativeAd3(labContext) { handled ->
                            }
                        }

                        if (!AdRegistry.isNativeAd4Loading) {
                            AdRegistry.loadNativeAd4(labContext) { handled ->
                            }
                        }

                        if (!AdRegistry.isNativeAd5Loading) {
                            AdRegistry.loadNativeAd5(labContext) { handled ->
                            }
                        }
                    } else {
                        // With no cached ad, the placeholder and shimmer remover stay in place,
                        // and the same five guarded slot loads start.
                        if (!AdRegistry.isNativeAd1Loading) {
                            AdRegistry.loadNativeAd1(labContext) { handled ->
                            }
                        }

                        if (!AdRegistry.isNativeAd2Loading) {
                            AdRegistry.loadNativeAd2(labContext) { handled ->
                            }
                        }

                        if (!AdRegistry.isNativeAd3Loading) {
                            AdRegistry.loadNativeAd3(labContext) { handled ->
                            }
                        }

                        if (!AdRegistry.isNativeAd4Loading) {
                            AdRegistry.loadNativeAd4(labContext) { handled ->
                            }
                        }

                        if (!AdRegistry.isNativeAd5Loading) {
                            AdRegistry.loadNativeAd5(labContext) { handled ->
                            }
                        }
                    }
                }
            }
        }

        // Each card gets a different listener class that holds this fragment and an integer. What
        // a tap does is decided in those classes.
        myBinding.routePlannerCrd.setOnClickListener(MultiClickListener(this, 2))
        myBinding.parkingManagerIcon.setOnClickListener(RouteClickListener(this, 3))
        myBinding.travelGuideIcon.setOnClickListener(TabClickListener(this, 3))
        myBinding.speedometerIcon.setOnClickListener(ViewActionClickListener(this, 4))
        myBinding.navigationCrd.setOnClickListener(NavigationClickListener2(this, 4))
        myBinding.shareLoc.setOnClickListener(ActionClickListener(this, 5))
        myBinding.liveEarthIcon.setOnClickListener(OptionClickListener2(this, 5))
        myBinding.areaCalculatorIcon.setOnClickListener(NavigationMenuClickListener(this, 5))

        // Returns the same view inflated above, now with its listeners set.
        return myBinding.root
    }

    /**
     * Opens RouteMapsActivity with one MapOption extra under the key "map_option". The option is
     * built from a fixed polygon style and the start point read from ZeroCoordinates.
     */
    fun openRouteMaps() {
        val mapType = MapOption.AreaShape.POLYGON
        val polygonFillColor =
            Color.argb(0, 0, 0, 0) // Transparent
        val polygonStrokeColor =
            Color.argb(255, 0, 0, 0) // Black

        val initialCoord = ZeroCoordinates.zeroCoordinate
        val latitude = initialCoord.latitude
        val longitude = initialCoord.longitude

        val delayActivated = true
        val licenseConfigurationActivated = true
        val zoomLevel = 15
        // These are the two colours passed on: a blue stroke at alpha 60 of 255, about 24 percent
        // opaque, and a red fill at alpha 100, about 39 percent opaque.
        val polygonStrokeColor1 = Color.argb(60, 0, 0, 255)
        val polygonFillColor1 = Color.argb(100, 255, 0, 0)
        // The zoom level 15 goes in as 15.0f. Because mapType is POLYGON, the ninth argument is
        // true here; only a POINT shape would make it false.
        val mapOption = MapOption(
            latitude,
            longitude,
            zoomLevel.toFloat(),
            polygonStrokeColor1,
            polygonFillColor1,
            3,
            delayActivated,
            licenseConfigurationActivated,
            if (mapType == MapOption.AreaShape.POINT) false else true,
            mapType,
        )
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // method must be called while it is attached.
        val intent = Intent(requireContext(), RouteMapsActivity::class.java)
        intent.putExtra("map_option", mapOption)
        startActivity(intent)
    }

    /**
     * Restores the main toolbar: the app name label, the back button hidden and the menu shown.
     */
    override fun onResume() {
        super.onResume()
        MainActivity.exitDialog
        val labelTextView = MainActivity.labelTextView
        if (labelTextView != null) {
            labelTextView.text = getString(R.string.app_name)
        }
        // Both buttons must be set for either one to change; if one is null, the back and menu
        // visibility stay as they were.
        if (MainActivity.backButton != null && MainActivity.menuButton != null) {
                MainActivity.backButton!!.visibility = View.GONE
                MainActivity.menuButton!!.visibility = View.VISIBLE
        }
    }
}
