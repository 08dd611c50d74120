/*
 * Turns a tap into one of six screen actions, picked by the `action` code fixed at construction,
 * on a `target` that is cast to the type that action expects. Actions 0 to 4 log a named event to
 * Logcat and to Firebase Analytics. The last branch logs to Firebase only. Each branch then shows
 * a premium dialog or a toast, moves a map camera, toggles the navigation drawer, or passes the
 * activity and a callback object to `AdsManager`. The only state involved is read from `target` at
 * click time, such as the destination, current location, last position and attachment.
 */
package app.ui.listeners

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.firebase.analytics.FirebaseAnalytics
import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.view.GravityCompat
import com.android.gpsnavigation.GpsNavigation
import com.android.gpsnavigation.MyRouteFinder
import com.android.gpsnavigation.activities.MainActivity
import kotlinx.android.synthetic.main.route_activity_main.drawer_layout
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.android.gpsnavigation.ui.MainParentFragment
import com.android.gpsnavigation.ui.NavigateToGpsNavigation
import com.android.gpsnavigation.ui.parkingmanager.PinParking
import com.google.android.gms.maps.model.CameraPosition
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import veltelix.app.ads.AdsManager
import app.dispatch.ShowSaveParkingDialog

/**
 * OnClickListener that encapsulates various navigation button clicks.
 */
class NavigationClickListener2(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    /**
     * The branch is chosen again on every click. Because `target` is cast with `as`, pairing an
     * action with the wrong object type throws ClassCastException at click time, not at
     * construction. Codes 0 to 4 each have their own branch, and every other value, negatives
     * included, falls into the PinParking branch.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // “LN_StartNavigation_clicked”
                val gpsNav = target as GpsNavigation

                // `requireContext` throws if the fragment is not attached, so a click on a
                // detached fragment fails here before any event is logged.
                val context = gpsNav.requireContext()
                Log.d("eventKey", "LN_StartNavigation_clicked")
                // A new Lazy is created and read at once, so `getInstance` runs on every click and
                // nothing is cached between clicks.
                lazy { FirebaseAnalytics.getInstance(context) }
                    .value
                    .logEvent("LN_StartNavigation_clicked", Bundle())

                // dialog creation if user is not premium
                if (!AdsManager.adConfig.isPremium) {
                    // Non-premium users get only this two-button dialog. Both button listeners
                    // receive `gpsNav`, and nothing in this branch starts navigation directly.
                    val builder = AlertDialog.Builder(gpsNav.requireContext())
                    builder.setTitle("Premium")
                    builder.setMessage(gpsNav.requireContext().getString(R.string.buyPremium))
                    builder.setPositiveButton("Subscribe", SubscribeDialogListener(gpsNav))
                    builder.setNegativeButton("Cancel", CancelDialogListener(gpsNav))
                    builder.show()
                } else {
                    // If user is premium, check destination
                    val destinationPt = gpsNav.destinationPoint
                    // Only latitude is tested. Exactly 0.0 (or no point at all) counts as no
                    // destination, so any point on the equator is rejected, and longitude is never
                    // checked.
                    if ((destinationPt?.latitude() ?: 0.0) != 0.0) {
                        // If the fragment is detached, a premium user with a valid destination
                        // sees nothing happen. `NavigateToTurnByTurnAction(gpsNav)` is handed to
                        // `showInterstitialFragment` together with the activity.
                        if (gpsNav.isAdded) {
                            val act = gpsNav.requireActivity()
                            val adCallback = NavigateToTurnByTurnAction(gpsNav)
                            AdsManager.showInterstitialFragment(act, adCallback)
                        }
                    } else {
                        // if lat == 0, destination is not found
                        Toast.makeText(
                            gpsNav.requireContext(),
                            "Destination is not Found",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            1 -> {
                // “RP_CurrentLoc_clicked”
                val route = target as MyRouteFinder
                val context = route.requireContext()
                Log.d("eventKey", "RP_CurrentLoc_clicked")
                lazy { FirebaseAnalytics.getInstance(context) }
                    .value
                    .logEvent("RP_CurrentLoc_clicked", Bundle())

                // A null `currentLocation` produces only the toast. Otherwise `flyToPoint`
                // receives the point, 12.0 and the map returned by `getMapboxMap`.
                val currentLoc = route.currentLocation
                if (currentLoc != null) {
                    route.flyToPoint(currentLoc, 12.0, route.getMapboxMap())
                } else {
                    Toast.makeText(
                        route.requireContext(),
                        "Please Check Internet Or Enable Gps Location",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            2 -> {
                // “MenuIcon_Clicked”
                val mainAct = target as MainActivity

                Log.d("eventKey", "MenuIcon_Clicked")
                lazy { FirebaseAnalytics.getInstance(mainAct) }
                    .value
                    .logEvent("MenuIcon_Clicked", Bundle())

                // `drawer_layout` comes from the Kotlin synthetic accessor on the activity. The
                // open check uses the START edge, which is left in left-to-right layouts and right
                // in right-to-left ones. `closeDrawers` closes every open drawer, not only START.
                val leftDrawer = mainAct.drawer_layout
                if (leftDrawer.isDrawerOpen(GravityCompat.START)) {
                    // If open, close
                    leftDrawer.closeDrawers()
                } else {
                    // Otherwise open
                    leftDrawer.openDrawer(GravityCompat.START)
                }
            }

            3 -> {
                // “Reposition_clicked”
                val liveEarth = target as LiveEarthMapFrag

                val context = liveEarth.requireContext()
                Log.d("eventKey", "Reposition_clicked")
                lazy { FirebaseAnalytics.getInstance(context) }
                    .value
                    .logEvent("Reposition_clicked", Bundle())

                // The camera moves to target `lastLatLng` at zoom 12 with tilt 0 and bearing 0, so
                // any rotation or tilt is reset. If `mapController` is null, the safe call skips
                // the move and no toast is shown either.
                val lastLatLng = liveEarth.lastLatLng
                if (lastLatLng != null) {
                    liveEarth.mapController?.moveCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition(lastLatLng, 12.0f, 0.0f, 0.0f)
                        )
                    )
                } else {
                    Toast.makeText(
                        liveEarth.requireContext(),
                        "Please check InterNet or Enable Gps Location",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            4 -> {
                // “LiveNavigation_Clicked”
                val parent = target as MainParentFragment

                val context = parent.requireContext()
                Log.d("eventKey", "LiveNavigation_Clicked")
                lazy { FirebaseAnalytics.getInstance(context) }
                    .value
                    .logEvent("LiveNavigation_Clicked", Bundle())

                // Unlike action 0, this branch has no premium check. When the fragment is
                // detached, only the analytics event is recorded.
                if (parent.isAdded) {
                    val act = parent.requireActivity()
                    val adCallback = NavigateToGpsNavigation(parent)
                    AdsManager.showInterstitialIfDue(act, adCallback)
                }
            }

            else -> {
                // “pp_location”
                val pin = target as PinParking

                // The `isAdded` check covers only the analytics call. `requireActivity` below runs
                // in either case and needs the fragment attached. This branch writes no Logcat
                // line.
                if (pin.isAdded) {
                    lazy { FirebaseAnalytics.getInstance(pin.requireContext()) }.value.logEvent("pp_location", Bundle())
                }

                val activity = pin.requireActivity()
                val adCallback = ShowSaveParkingDialog(pin)
                AdsManager.showInterstitialIfDue(activity, adCallback)
            }
        }
    }
}
