/*
 * One click handler covers four behaviours, chosen by actionType, and each behaviour casts target
 * to the type it needs. Actions 0 and 2 log an analytics event first. Actions 0 and 1 pass their
 * work to AdsManager.showInterstitialIfDue as a callback object. Action 2 acts on the map
 * directly, and every other value goes to billing.
 */
package app.ui.listeners

import com.google.android.gms.maps.CameraUpdateFactory
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import app.billing.BillingHelper
import com.android.gpsnavigation.GpsNavigation
import com.android.gpsnavigation.activities.Area.RouteMapsActivity
import com.android.gpsnavigation.ui.ShareAddress
import com.google.firebase.analytics.FirebaseAnalytics
import veltelix.app.ads.AdsManager
import veltelix.app.ads.NativeAdHost
import routemaps.ClearRouteCallback

class MapControlClickListener(
    private val target: Any,
    private val actionType: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A target of the wrong type for its actionType throws ClassCastException, so the two
        // constructor arguments must be chosen together.
        when (actionType) {
            0 -> {
                val navigation = target as GpsNavigation
                val context = navigation.requireContext()
                Log.d("eventKey", "Traffic_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("Traffic_clicked", bundle)
                // The ad is shown only while the fragment is attached, because requireActivity
                // would throw otherwise.
                if (navigation.isAdded) {
                    AdsManager.showInterstitialIfDue(navigation.requireActivity(), TrafficAction(navigation))
                }
            }
            1 -> {
                val activity = target as RouteMapsActivity
                AdsManager.showInterstitialIfDue(activity, ClearRouteCallback(activity))
            }
            2 -> {
                val address = target as ShareAddress
                val context = address.requireContext()
                Log.d("eventKey", "zoomOut_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("zoomOut_clicked", bundle)
                // A null map skips the zoom without any message, and the event has already been
                // logged.
                address.map?.moveCamera(CameraUpdateFactory.zoomOut())
            }
            else -> {
                // Every actionType above 2 lands here, and the Context must also be an Activity
                // for the cast in the billing call.
                val context = target as Context
                if (NativeAdHost.isNetworkAvailable(context)) {
                    val skuDetails = BillingHelper.skuDetails
                    // When sku details are not loaded, the click does nothing and shows no
                    // message.
                    if (skuDetails != null) {
                        BillingHelper.launchBillingFlow(context as Activity, skuDetails)
                    }
                } else {
                    Toast.makeText(context, "You Are Offline", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
