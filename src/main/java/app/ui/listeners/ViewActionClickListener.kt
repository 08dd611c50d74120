/*
 * Maps a tap to one of seven behaviours, selected by the integer `action`, on a `target` cast to
 * the type that branch expects. Most branches log a Firebase Analytics event and then either pass
 * the activity and a callback to `AdsManager` or act on the target directly. The destination
 * branch sets `selectedRouteIndex` and opens place search. The compass branch pairs an
 * interstitial request with closing the drawer. The fallback branch accepts any Context and opens
 * the premium dialog from `BillingHelper`.
 */
package app.ui.listeners

import com.google.firebase.analytics.FirebaseAnalytics
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import com.android.gpsnavigation.GpsNavigation
import com.android.gpsnavigation.MyRouteFinder
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.android.gpsnavigation.ui.MainParentFragment
import com.android.gpsnavigation.ui.NavigateToSpeedometer
import com.android.gpsnavigation.ui.parkingmanager.PinParking
import app.dispatch.ParkingStyleLambdaThree
import app.map.liveearth.ToggleTrafficLambda
import app.billing.BillingHelper
import veltelix.app.ads.AdsManager

/**
 * A generic click listener handling many navigation-related view clicks.
 * The [action] selects which click is handled on [target].
 */
class ViewActionClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    /**
     * The cast happens inside each branch, so a mismatched `target` throws ClassCastException only
     * when clicked. Codes 0 to 5 have their own branches, and any other value, negatives included,
     * reaches the Context branch.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> { // Buildings3D button
                // target: GpsNavigation
                val gps = target as GpsNavigation
                // `requireContext` throws on a detached fragment before anything is logged.
                val context = gps.requireContext()
                Log.d("eventKey", "Buildings3D_clicked")
                // The Lazy is built and read on the spot, so the analytics instance is fetched
                // fresh on every click.
                lazy { FirebaseAnalytics.getInstance(context) }
                    .value
                    .logEvent("Buildings3D_clicked", Bundle())

                // When gps.isAdded is false the click is only logged and no interstitial or
                // Enable3dBuildingsAction callback runs.
                if (gps.isAdded) {
                    val activity = gps.requireActivity()
                    val adCallback = Enable3dBuildingsAction(gps)
                    AdsManager.showInterstitialFragment(
                        activity,
                        adCallback
                    )
                }
            }

            1 -> { // Destination button
                // target: MyRouteFinder
                val routeFinder = target as MyRouteFinder
                val context = routeFinder.requireContext()
                Log.d("eventKey", "RP_destination_clicked")
                lazy { FirebaseAnalytics.getInstance(context) }
                    .value
                    .logEvent("RP_destination_clicked", Bundle())

                // Set before openPlaceSearch is called, so anything read during that call sees
                // selectedRouteIndex 2.
                routeFinder.selectedRouteIndex = 2
                routeFinder.openPlaceSearch()
            }

            2 -> { // CompassView_Clicked
                // target: MainActivity
                val mainActivity = target as MainActivity

                Log.d("eventKey", "CompassView_Clicked")
                lazy { FirebaseAnalytics.getInstance(mainActivity) }
                    .value
                    .logEvent("CompassView_Clicked", Bundle())

                // `openCompass` sits inside the callback lambda, so it runs only if `AdsManager`
                // invokes that lambda.
                AdsManager.showInterstitialFragment(mainActivity) { mainActivity.openCompass() }
                // This runs right after the interstitial is requested. It does not wait for the
                // callback, so it executes whether or not an ad is shown.
                mainActivity.closeDrawer()
            }

            3 -> { // traffic toggle
                // target: LiveEarthMapFrag
                val liveEarth = target as LiveEarthMapFrag
                val context = liveEarth.requireContext()
                Log.d("eventKey", "traffic_clicked")
                lazy { FirebaseAnalytics.getInstance(context) }
                    .value
                    .logEvent("traffic_clicked", Bundle())

                // On a detached fragment, the traffic event is still logged but
                // `ToggleTrafficLambda` is never handed to `AdsManager`.
                if (liveEarth.isAdded) {
                    val activity = liveEarth.requireActivity()
                    val toggleTraffic = ToggleTrafficLambda(liveEarth)
                    AdsManager.showInterstitialIfDue(
                        activity,
                        toggleTraffic
                    )
                }
            }

            4 -> { // SpeedoMeter_Clicked
                // target: MainParentFragment
                val mainParent = target as MainParentFragment

                // Only the analytics call is guarded. `requireActivity` below runs either way and
                // needs the fragment attached.
                if (mainParent.isAdded) {
                    lazy { FirebaseAnalytics.getInstance(mainParent.requireContext()) }.value.logEvent("SpeedoMeter_Clicked", Bundle())
                }

                val activity = mainParent.requireActivity()
                val adCallback = NavigateToSpeedometer(mainParent)
                AdsManager.showInterstitialIfDue(
                    activity,
                    adCallback
                )
            }

            5 -> {
                // target: PinParking
                val pinParking = target as PinParking

                // This branch logs no analytics event, and a detached fragment makes the click a
                // no-op.
                if (pinParking.isAdded) {
                    val activity = pinParking.requireActivity()
                    val adCallback = ParkingStyleLambdaThree(pinParking)
                    AdsManager.showInterstitialIfDue(
                        activity,
                        adCallback
                    )
                }
            }

            // No ads button
            else -> {
                // target: Context
                val context = target as Context
                // The instance is fetched directly without the Lazy wrapper. No Logcat line is
                // written for this event.
                FirebaseAnalytics.getInstance(context).logEvent("No_Ads_Button_Clicked", Bundle())

                // The callback is an empty lambda, so whatever `BillingHelper` passes back to it
                // is ignored here.
                BillingHelper.showPremiumDialog(context) { }
            }
        }
    }
}
