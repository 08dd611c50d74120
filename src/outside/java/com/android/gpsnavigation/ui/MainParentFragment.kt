package com.android.gpsnavigation.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import actions.RoutePlannerClickListener
import androidx.activity.r
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.o_2
import app.callbacks.ResultHandler
import com.android.gpsnavigation.activities.Area.RouteMapsActivity
import com.android.gpsnavigation.activities.MainActivity
import com.bumptech.glide.manager.f
import com.google.android.gms.internal.ads.q20
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import compat.PermissionChecker
import contracts.MultiplePermissionsContract
import java.lang.ref.WeakReference
import veltelix.app.ads.AdRegistry
import veltelix.app.ads.AdsManager
import veltelix.app.ads.NativeAdHost
import mapoptions.MapOption
import app.ads3.PendingNativeToLoad
import shared.AreaCalculatorClickListener
import shared.LiveEarthClickListener
import shared.NavigationClickListener
import shared.ParkingClickListener
import shared.ShareLocationClickListener
import shared.SpeedometerClickListener
import shared.TravelGuideClickListener
import app.ui.listeners.ZeroCoordinates

/**
 * Dashboard screen. It inflates main_fragment, may fill the ad frame with a native ad, and gives
 * each card its click listener.
 */
class MainParentFragment : Fragment() {

    // Declare the permissionLauncher property
    val permissionLauncher: o_2<Array<String>> =
        V(
            ResultHandler(this),
            MultiplePermissionsContract())
    /**
     * Set in onCreateView, so reading it earlier throws. The fields a to j follow the constructor
     * order used there.
     */
    lateinit var myBinding: q20

    companion object {
        const val ZERO: Int = 0;
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        val v = inflater.inflate(R.layout.main_fragment, container, false)

        // Fails like view binding when a required child view is missing
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))

        // Each lookup fails at once with the resource name instead of failing later on a null
        // card.
        val admobeFrame = r.s(R.id.admobe_frame, v) as FrameLayout? ?: missingView(R.id.admobe_frame)
        val areaCalculatorIcon = r.s(R.id.area_calculator_icon, v) as CardView? ?: missingView(R.id.area_calculator_icon)
        val liveEarthIcon = r.s(R.id.live_earth_icon, v) as CardView? ?: missingView(R.id.live_earth_icon)
        val navigationCrd = r.s(R.id.navigation_crd, v) as CardView? ?: missingView(R.id.navigation_crd)
        val parkingManagerIcon = r.s(R.id.parking_manager_icon, v) as CardView? ?: missingView(R.id.parking_manager_icon)
        val routePlannerCrd = r.s(R.id.route_planner_crd, v) as CardView? ?: missingView(R.id.route_planner_crd)
        val shareLoc = r.s(R.id.share_loc, v) as CardView? ?: missingView(R.id.share_loc)
        val speedometerIcon = r.s(R.id.speedometer_icon, v) as CardView? ?: missingView(R.id.speedometer_icon)
        val travelGuideIcon = r.s(R.id.travel_guide_icon, v) as CardView? ?: missingView(R.id.travel_guide_icon)
        // This argument order fixes the letters read below: a root, b ad frame, c area calculator,
        // d live earth, e navigation, f parking, g route planner, h share location, i speedometer,
        // j travel guide.
        myBinding = q20(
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


        // The ad frame is touched only when both checks pass. Otherwise it stays as inflated.
        if (u() && !f.i().a()) {
            val adManager = AdsManager
            val labContext = X()
            val container = myBinding.b as FrameLayout

            // Native ads stop once noAdsCounter reaches nativeAdLimit. An equal count also skips.
            if (adManager.adConfig.nativeAdLimit > AdsManager.noAdsCounter) {

                // 1️⃣ Create a pending layout
                val layoutId = PendingNativeToLoad(container, "MainDashboard")

                // 2️⃣ Attach weak reference
                NativeAdHost.nativeContainerRef = WeakReference(container)

                // 3️⃣ Reuse loaded native ad
                if (adManager.hasNativeLoaded()) {
                    // The ad is already shown, so the entry is no longer pending.
                    AdRegistry.InterstitialEvents.showNativeAd(labContext, container, "MainDashboard")
                    adManager.pendingLayouts.remove(layoutId)
                } else {

                    // 4️⃣ Inflate placeholder
                    adManager.inflatePlaceholder(container, "MainDashboard")

                    // 5️⃣ Register pending layout if not already
                    if (!adManager.pendingLayouts.contains(layoutId)) {
                        adManager.pendingLayouts.offer(layoutId)
                    }

                    // 6️⃣ Attach shimmer remover
                    adManager.attachShimmerRemover(container)

                    // 7️⃣ Show the cached native ad, then load the slots not shown yet
                    if (AdRegistry.nativeAd != null) {
                        AdRegistry.InterstitialEvents.showNativeAd(labContext, container, "MainDashboard")
                        if (!AdRegistry.slot1Shown) {
                            AdRegistry.InterstitialEvents.loadSlot1(labContext) { handled ->
                            }
                        }

                        if (!AdRegistry.slot2Shown) {
                            AdRegistry.InterstitialEvents.loadSlot2(labContext) { handled ->
                            }
                        }

                        if (!AdRegistry.slot3Shown) {
                            AdRegistry.InterstitialEvents.loadSlot3(labContext) { handled ->
                            }
                        }

                        if (!AdRegistry.slot4Shown) {
                            AdRegistry.InterstitialEvents.loadSlot4(labContext) { handled ->
                            }
                        }

                        if (!AdRegistry.slot5Shown) {
                            AdRegistry.InterstitialEvents.loadSlot5(labContext) { handled ->
                            }
                        }
                    } else {
                        if (!AdRegistry.slot1Shown) {
                            AdRegistry.InterstitialEvents.loadSlot1(labContext) { handled ->
                            }
                        }

                        if (!AdRegistry.slot2Shown) {
                            AdRegistry.InterstitialEvents.loadSlot2(labContext) { handled ->
                            }
                        }

                        if (!AdRegistry.slot3Shown) {
                            AdRegistry.InterstitialEvents.loadSlot3(labContext) { handled ->
                            }
                        }

                        if (!AdRegistry.slot4Shown) {
                            AdRegistry.InterstitialEvents.loadSlot4(labContext) { handled ->
                            }
                        }

                        if (!AdRegistry.slot5Shown) {
                            AdRegistry.InterstitialEvents.loadSlot5(labContext) { handled ->
                            }
                        }
                    }
                }
            }
        }

        (myBinding.g as CardView).setOnClickListener(RoutePlannerClickListener(this, 2))
        (myBinding.f as CardView).setOnClickListener(ParkingClickListener(this, 3))
        (myBinding.j as CardView).setOnClickListener(TravelGuideClickListener(this, 3))
        (myBinding.i as CardView).setOnClickListener(SpeedometerClickListener(this, 4))
        (myBinding.e as CardView).setOnClickListener(NavigationClickListener(this, 4))
        (myBinding.h as CardView).setOnClickListener(ShareLocationClickListener(this, 5))
        (myBinding.d as CardView).setOnClickListener(LiveEarthClickListener(this, 5))
        (myBinding.c as CardView).setOnClickListener(AreaCalculatorClickListener(this, 5))

        // This is the same root that was inflated above, read back through the binding.
        return myBinding.a as ScrollView
    }

    /**
     * Starts RouteMapsActivity with a MapOption centred on ZeroCoordinates at zoom 15.
     */
    fun openRouteMaps() {
        val mapType = MapOption.AreaShape.POLYGON
        val polygonFillColor =
            Color.argb(0, 0, 0, 0) // Transparent
        val polygonStrokeColor =
            Color.argb(255, 0, 0, 0) // Black

        val initialCoord = ZeroCoordinates.zeroCoordinate
        val latitude = initialCoord.c
        val longitude = initialCoord.d

        val delayActivated = true
        val licenseConfigurationActivated = true
        val zoomLevel = 15
        // An alpha of 60 out of 255 makes this blue about 24% opaque.
        val polygonStrokeColor1 = Color.argb(60, 0, 0, 255)
        // An alpha of 100 out of 255 makes this red about 39% opaque.
        val polygonFillColor1 = Color.argb(100, 255, 0, 0)
        // mapType is fixed to POLYGON, so the flag passed before it is always true.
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
        val intent = Intent(Z(), RouteMapsActivity::class.java)
        intent.putExtra("map_option", mapOption)
        // This throws when the fragment is not attached, so call this only while it is attached.
        val host = this.v ?: throw IllegalStateException("Fragment $this not attached to Activity")
        PermissionChecker.ActivityStarter.startActivity(host.d, intent, null)
    }

    /**
     * Sets G and restores the main toolbar: the app name label, the back button hidden and the
     * menu shown.
     */
    override fun N() {
        G = true
        MainActivity.exitDialog
        val labelTextView = MainActivity.labelTextView
        // These MainActivity views are static and may not be set yet.
        if (labelTextView != null) {
            labelTextView.text = q(R.string.app_name)
        }
        // Both buttons must be set. If only one is set, neither changes.
        if (MainActivity.backButton != null && MainActivity.menuButton != null) {
                MainActivity.backButton!!.visibility = View.GONE
                MainActivity.menuButton!!.visibility = View.VISIBLE
        }
    }
}
