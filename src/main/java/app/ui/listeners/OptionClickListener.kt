/*
 * Handles option button clicks for several screens, choosing the action by the integer kind and
 * casting the stored target to the class that kind expects. Kind 0 flips a panel on the navigation
 * fragment between expanded and collapsed looks. Kinds 1 and 3 and the fallback branch pass their
 * follow-up work through AdsManager. Kind 2 dismisses a dialog, and kind 4 jumps the parking map
 * camera to the saved marker.
 */
package app.ui.listeners

import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.firebase.analytics.FirebaseAnalytics
import android.app.Dialog
import android.util.Log
import android.view.View
import android.os.Bundle
import com.android.gpsnavigation.GpsNavigation
import com.android.gpsnavigation.activities.Area.RouteMapsActivity
import com.android.gpsnavigation.ui.ShareAddress
import com.android.gpsnavigation.ui.parkingmanager.ParkHere
import com.android.gpsnavigation.ui.parkingmanager.RouteParkingManagerFragment
import com.google.android.gms.maps.model.CameraPosition
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import veltelix.app.ads.AdsManager
import routemaps.RouteStateCallback
import app.map.liveearth.ShareAddressStyle1Updater

/**
 * The declared type is only a shared supertype; activities, fragments and dialogs all implement
 * View.OnCreateContextMenuListener, so one field can hold each kind of target. A wrong kind and
 * target pairing throws ClassCastException in the branch's cast.
 */
class OptionClickListener(
    private val target: View.OnCreateContextMenuListener,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val gpsNavigation = target as GpsNavigation

                val mainActivity = gpsNavigation.requireContext()

                Log.d("eventKey", "ViewHide_clicked")
                val firebaseAnalytics = lazy { FirebaseAnalytics.getInstance(mainActivity) }.value
                val bundle = Bundle()
                firebaseAnalytics.logEvent("ViewHide_clicked", bundle)

                // navigationStarted is the toggle state; each branch flips it and sets the same
                // three views, so the flag and the look always change together.
                if (!gpsNavigation.navigationStarted) {
                    gpsNavigation.navigationStarted = true
                    gpsNavigation.binding.extraLayout.visibility = View.VISIBLE
                    gpsNavigation.binding.footerActions.background = ResourcesCompat.getDrawable(
                        gpsNavigation.resources,
                        R.drawable.circle_fill_red,
                        null
                    )
                    gpsNavigation.binding.iconView.setImageResource(R.drawable.ic_close_maps)
                } else {
                    gpsNavigation.navigationStarted = false

                    // INVISIBLE rather than GONE keeps the panel's space in the layout, so the
                    // views around it do not shift when it collapses.
                    gpsNavigation.binding.extraLayout.visibility = View.INVISIBLE
                    gpsNavigation.binding.footerActions.background = ResourcesCompat.getDrawable(
                        gpsNavigation.resources,
                        R.drawable.circle_fill,
                        null
                    )
                    gpsNavigation.binding.iconView.setImageResource(R.drawable.maplayer_green)
                }
            }

            1 -> {
                val routeMapsActivity = target as RouteMapsActivity

                // The follow-up is a RouteStateCallback for this activity, built before the ad
                // call and handed to it.
                val statecall = RouteStateCallback(routeMapsActivity, 0)
                val mainActivity = routeMapsActivity
                AdsManager.showInterstitialFragment(mainActivity, statecall)
            }

            2 -> {
                (target as Dialog).dismiss()
            }

            3 -> {
                val shareAddress = target as ShareAddress

                val mainActivity = shareAddress.requireContext()

                Log.d("eventKey", "DefaultMap_clicked")
                val firebaseAnalytics = lazy { FirebaseAnalytics.getInstance(mainActivity) }.value
                val bundle = Bundle()
                firebaseAnalytics.logEvent("DefaultMap_clicked", bundle)
                // The same attached check as the other fragment branches, needed before
                // requireActivity.
                if (shareAddress.isAdded) {
                    val activity = shareAddress.requireActivity()
                    // ShareAddressStyle1Updater wraps the fragment and is passed as the action
                    // that goes with the ad call.
                    AdsManager.showInterstitialIfDue(activity, ShareAddressStyle1Updater(shareAddress))

                }
            }

            4 -> {
                val parkHere = target as ParkHere
                // With no marker position saved, the click does nothing. The CameraPosition
                // arguments are target, zoom, tilt and bearing: zoom 18 with tilt 0 and bearing 0
                // gives a close, flat, north-up view centred on the marker.
                parkHere.markerLatLng?.let { latLng ->
                    val cameraPosition = CameraPosition(latLng, 18f, 0.0f, 0.0f)
                    val map = parkHere.googleMap
                    if (map != null) {
                        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                    }
                }
            }

            else -> {
                val routeParkingManagerFragment = target as RouteParkingManagerFragment
                if (routeParkingManagerFragment.isAdded) {
                    val activity = routeParkingManagerFragment.requireActivity()
                    // Unlike kind 1, the follow-up here is a lambda that calls
                    // open_saved_parkings.
                    AdsManager.showInterstitialFragment(activity) { routeParkingManagerFragment.open_saved_parkings() }

                }
            }
        }
    }
}
