/*
 * One listener serves clicks from several screens, with actionType choosing the behaviour and the
 * cast of target. Action 0 checks the navigation state before handing off to an interstitial with
 * a RouteResetLambda. Action 1 zooms the route map out. Action 2 logs an event and forwards the
 * click to the permission screen's grant button. Action 3 and every higher value show an
 * interstitial fragment with a callback object for the share-address or parking screen.
 */
package app.ui.listeners

import com.google.android.gms.maps.CameraUpdateFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import app.map.liveearth.ShareAddressStyle3Updater
import app.dispatch.ParkingStateThreeBackgrounds
import com.android.gpsnavigation.GpsNavigation
import com.android.gpsnavigation.activities.Area.RouteMapsActivity
import com.android.gpsnavigation.activities.RoutePermissionActivity
import com.android.gpsnavigation.ui.ShareAddress
import com.android.gpsnavigation.ui.parkingmanager.ParkHere
import com.google.firebase.analytics.FirebaseAnalytics
import com.gun0912.tedpermission.TedPermission
import veltelix.app.ads.AdsManager

class MultiActionClickListener2(
    private val target: Any,
    private val actionType: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each actionType must be paired with the matching target type, otherwise the cast throws
        // ClassCastException.
        when (actionType) {
            0 -> {
                val navigation = target as GpsNavigation
                val context = navigation.requireContext()
                Log.d("eventKey", "LN_FindRoute_Clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("LN_FindRoute_Clicked", bundle)
                // The checks run in order: with no destination entered one toast is shown, with no
                // source location another, and a detached fragment is skipped without any message.
                if (navigation.isNavigating) {
                    if (navigation.source != null) {
                        if (navigation.isAdded) {
                            // RouteResetLambda runs after the ad step, and only when u() returns
                            // true. When it returns false the click does nothing beyond the
                            // analytics event.
                            AdsManager.showInterstitialIfDue(navigation.requireActivity(), RouteResetLambda(navigation))
                        }
                    } else {
                        Toast.makeText(
                            navigation.requireContext(),
                            "Please Check Internet Or Enable Gps Location",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(navigation.requireContext(), "Please Enter Destination Location", Toast.LENGTH_SHORT).show()
                }
            }
            // A null googleMap makes this click a no-op.
            1 -> (target as RouteMapsActivity).googleMap?.moveCamera(CameraUpdateFactory.zoomOut())
            2 -> {
                // The activity itself serves as the analytics context here, unlike the fragment
                // cases, which call requireContext.
                val activity = target as RoutePermissionActivity
                Log.d("eventKey", "grantPermission_Clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(activity) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("grantPermission_Clicked", bundle)
                // The screen's own grant button asks for the permissions and goes on.
                activity.findViewById<View>(com.android.gpsnavigation.R.id.grant_permissions).performClick()
            }
            3 -> {
                val address = target as ShareAddress
                val context = address.requireContext()
                Log.d("eventKey", "TerrainMap_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("TerrainMap_clicked", bundle)
                // The interstitial is skipped while the fragment is detached, because
                // requireActivity would throw; the event is logged either way.
                if (address.isAdded) {
                    AdsManager.showInterstitialFragment(address.requireActivity(), ShareAddressStyle3Updater(address))
                }
            }
            else -> {
                // Every actionType from 4 upward arrives here, so the target must be a ParkHere.
                val here = target as ParkHere
                if (here.isAdded) {
                    AdsManager.showInterstitialFragment(here.requireActivity(), ParkingStateThreeBackgrounds(here))
                }
            }
        }
    }
}
