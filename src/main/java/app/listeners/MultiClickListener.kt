/*
 * Handles clicks for several screens in one listener, with the constructor's type choosing how
 * data is cast and which action runs. Most branches first log a named analytics event and then
 * act. The actions are opening the premium dialog, starting place search for a result, handing
 * route finding to AdsManager, or recentring a map. Any type outside 0 to 4 treats data as a
 * Context and starts a purchase.
 */
package app.listeners

import com.google.firebase.analytics.FirebaseAnalytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import app.billing.BillingHelper
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.activities.places.RoutePlacesActivity
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.android.gpsnavigation.ui.MainParentFragment
import com.android.gpsnavigation.ui.NavigateToRouteFinder
import com.android.gpsnavigation.ui.ShareAddress
import com.android.gpsnavigation.ui.parkingmanager.PinParking
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import veltelix.app.ads.AdsManager
import veltelix.app.ads.NativeAdHost

/**
 * If type does not match the runtime class of data, the first click throws ClassCastException.
 */
class MultiClickListener(private val data: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val activity = data as MainActivity
                Log.d("eventKey", "Premium_Clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(activity) }
                val bundle = Bundle()
                analytics.value.logEvent("Premium_Clicked", bundle)
                // The drawer closes right after the premium dialog is requested, and the dialog's
                // result callback is empty.
                BillingHelper.showPremiumDialog(activity) { }
                activity.closeDrawer()
            }


            1 -> {
                val fragment = data as LiveEarthMapFrag

                val context = fragment.requireContext()
                Log.d("eventKey", "Search_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                analytics.value.logEvent("Search_clicked", bundle)
                if (fragment.isAdded) {
                    val intent = Intent(fragment.requireActivity(), RoutePlacesActivity::class.java)
                    // The result comes back to this fragment under its PLACE_REQUEST_CODE, so its
                    // result handling must check that code.
                    fragment.startActivityForResult(intent, fragment.PLACE_REQUEST_CODE)
                }
            }

            2 -> {
                val fragment = data as MainParentFragment

                val context = fragment.requireContext()
                Log.d("eventKey", "routePlanner_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                analytics.value.logEvent("routePlanner_clicked", bundle)

                if (fragment.isAdded)
                {
                    // NavigateToRouteFinder is handed to AdsManager together with the activity, so
                    // the route finder step goes through the interstitial check.
                    AdsManager.showInterstitialIfDue(fragment.requireActivity(),
                        NavigateToRouteFinder(fragment)
                    )

                }


            }


            3 -> {
                val fragment = data as ShareAddress

                val context = fragment.requireContext()
                Log.d("eventKey", "Reposition_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                analytics.value.logEvent("Reposition_clicked", bundle)

                // With no fallback location stored, the click does nothing beyond logging. A null
                // map likewise skips the camera move.
                val latLng = fragment.fallbackLatLng


                if (latLng != null) {
                    // Moves instantly, without animation, to zoom 18 with tilt 0 and bearing 0, so
                    // the camera looks straight down with north up.
                    fragment.map?.moveCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition(
                                latLng,
                                18f,
                                0f,
                                0f
                            )
                        )
                    )
                }
            }


            4 -> {
                val fragment = data as PinParking

                // Recentres the same way as type 3, but logs no analytics event and uses the
                // parking pin's pending location.
                val latLng = fragment.pendingLatLng


                if (latLng != null) {
                    fragment.mapboxMap?.moveCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition(
                                latLng,
                                18f,
                                0f,
                                0f
                            )
                        )
                    )
                }
            }


            else -> {

                val activity = data as Context
                // Offline users get a toast instead. Online, the purchase starts only when
                // BillingHelper already holds sku details, and otherwise the click is ignored.
                if (NativeAdHost.isNetworkAvailable(activity)) {

                    val detail = BillingHelper.skuDetails
                    if (detail != null) {
                        // data must also be an Activity here, because the cast for the billing
                        // flow throws on a plain Context.
                        BillingHelper.launchBillingFlow(activity as Activity, detail)
                    }
                } else {
                    Toast.makeText(activity, "You Are Offline", Toast.LENGTH_SHORT).show()
                }
            }

        }

    }
}
