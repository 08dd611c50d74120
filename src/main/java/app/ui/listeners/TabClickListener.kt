/*
 * Sends a click to one of six actions chosen by actionId: starting a source place search, showing
 * the premium dialog, zooming a map out, or passing nearby-explore, save-address and parking steps
 * to the ad manager. Each branch casts owner to the concrete type it needs. Because owner is typed
 * Any, a mismatch shows up only as a ClassCastException on click. Every branch except the last
 * logs a named analytics event before doing its work.
 */
package app.ui.listeners

import android.os.Bundle
import android.util.Log
import android.view.View
import app.billing.BillingHelper
import app.dispatch.ParkingStyleLambdaFour
import com.google.android.gms.maps.CameraUpdateFactory
import com.android.gpsnavigation.MyRouteFinder
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.android.gpsnavigation.ui.MainParentFragment
import com.android.gpsnavigation.ui.NavigateToTravelChooser
import com.android.gpsnavigation.ui.ShareAddress
import com.android.gpsnavigation.ui.parkingmanager.PinParking
import com.google.firebase.analytics.FirebaseAnalytics
import veltelix.app.ads.AdsManager

// One listener class shared by several screens; actionId selects what owner is and what the click does.
class TabClickListener(val owner: Any, val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val owner = owner as MyRouteFinder
                val context = owner.requireContext()
                Log.d("eventKey", "RP_source_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("RP_source_clicked", bundle)
                // selectedRouteIndex is set to 1 before openPlaceSearch is called, so the value is
                // already in place for anything that reads it during or after that call.
                owner.selectedRouteIndex = 1
                owner.openPlaceSearch()
            }
            1 -> {
                val owner = owner as MainActivity
                Log.d("eventKey", "PremiumIcon_Clicked")
                // MainActivity is itself a Context, so it is passed to getInstance directly.
                val analytics = lazy { FirebaseAnalytics.getInstance(owner) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("PremiumIcon_Clicked", bundle)
                // An empty lambda is passed as the callback, so this listener adds no follow-up of
                // its own.
                BillingHelper.showPremiumDialog(owner) { }
            }
            2 -> {
                val owner = owner as LiveEarthMapFrag
                val context = owner.requireContext()
                Log.d("eventKey", "ZoomOut_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("ZoomOut_clicked", bundle)
                if (owner.mapController != null) {
                    // zoomOut lowers the zoom by one level, for example from 12 to 11, and only
                    // runs once mapController exists.
                    owner.mapController!!.moveCamera(CameraUpdateFactory.zoomOut())
                }
            }
            3 -> {
                val owner = owner as MainParentFragment
                val context = owner.requireContext()
                Log.d("eventKey", "Explore_NearBy_Clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("Explore_NearBy_Clicked", bundle)
                // The event is logged before this check, so a click on a detached fragment is
                // still counted.
                if (!owner.isAdded) return
                val requireActivity = owner.requireActivity()
                AdsManager.showInterstitialIfDue(
                    requireActivity,
                    NavigateToTravelChooser(owner)
                )
            }
            4 -> {
                val owner = owner as ShareAddress
                val context = owner.requireContext()
                Log.d("eventKey", "SaveAdd_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("SaveAdd_clicked", bundle)
                if (!owner.isAdded) return
                val requireActivity2 = owner.requireActivity()
                AdsManager.showInterstitialIfDue(
                    requireActivity2,
                    owner::showSaveLocationDialog
                )
            }
            else -> {
                // Any actionId other than 0 to 4 lands here. Unlike the other branches, no
                // analytics event is logged.
                val owner = owner as PinParking
                // Returns before requireActivity, which would throw for a detached fragment.
                if (!owner.isAdded()) return
                val requireActivity3 = owner.requireActivity()
                AdsManager.showInterstitialIfDue(
                    requireActivity3,
                    ParkingStyleLambdaFour(owner)
                )
            }
        }
    }
}
