/*
 * Handles a second set of clicks for the same six screens as ActionClickListener, with kind
 * choosing the branch and target cast to the matching type. Branch 0 selects the second route and
 * redraws the distance and time labels. Branch 1 checks that both route endpoints exist before an
 * interstitial leads to RouteLineDrawer, and branch 2 moves the navigation camera. Branch 3 sends
 * a plain-text share intent. The last two branches log an event and pass a follow-up object to
 * AdsManager only while the fragment is attached.
 */
package app.ui.listeners

import androidx.core.content.ContextCompat
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import app.map.liveearth.SatelliteModeLambda
import com.android.gpsnavigation.GpsNavigation
import com.android.gpsnavigation.MyRouteFinder
import com.android.gpsnavigation.TurnByTurnNavigationExperience
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.android.gpsnavigation.ui.MainParentFragment
import com.android.gpsnavigation.ui.NavigateToLiveEarth
import com.google.firebase.analytics.FirebaseAnalytics
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import java.text.DecimalFormat
import veltelix.app.ads.AdsManager

/**
 * Kinds 0 to 4 map to the same target types as in ActionClickListener. Every other kind, not only
 * 5, falls into the else branch and is cast to MainParentFragment, so it throws ClassCastException
 * unless target is one.
 */
class OptionClickListener2(val target: Any, val kind: Int): View.OnClickListener{

    override fun onClick(view: View){
        when (kind){
            0 -> {
                val f = target as GpsNavigation

                val context = f.requireContext()
                Log.d("eventKey", "Route2_clicked")
                // As in the other branches, the lazy is read at once, so an instance is fetched on
                // each click and the event carries no parameters.
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("Route2_clicked", bundle)

                // Highlight the second route button and reset the others
                f.binding.summarySubtitle.background = ContextCompat.getDrawable(f.requireContext(), R.drawable.round_corner_bg)
                f.binding.summarySubtitle.setTextColor(Color.WHITE)
                f.binding.summaryTitle.background = ContextCompat.getDrawable(f.requireContext(), R.drawable.rounde_corners_btn_with_gray_color)
                f.binding.summaryTitle.setTextColor(Color.BLACK)
                f.binding.summaryDetail.setTextColor(Color.BLACK)
                f.binding.summaryDetail.background = ContextCompat.getDrawable(f.requireContext(), R.drawable.rounde_corners_btn_with_gray_color)

                // Index 1 needs routes to hold at least two entries. A route of 8,060 m gives 8.06
                // km, which the pattern ##.# prints as 8.1 KM.
                f.routeIndex = 1
                f.lastBearing = f.routes!![1].directionsRoute.distance() / 1000
                f.binding.distanceText.text = DecimalFormat("##.#").format(f.lastBearing) + " KM"
                val duration = GpsNavigation.TimeFormatter.formatTime(f.routes!![f.routeIndex].directionsRoute.duration().toDouble())
                f.binding.arrivalText.text = duration + " Hr"
            } 
            1 -> {
                val f = target as MyRouteFinder

                val context = f.requireContext()
                Log.d("eventKey", "FindRoute_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("FindRoute_clicked", bundle)

                // Both currentLocation and destinationPoint must be non-null. A latitude of exactly 0.0 counts as
                // an unset destination and gets its own message.
                if (f.currentLocation != null) {
                    // Copying the property into a local lets the null check hold for the reads
                    // that follow.
                    val point = f.destinationPoint
                    if (point != null) {
                        if (point.latitude() == 0.0) {
                            Toast.makeText(f.requireContext(), "Destination is Missing", Toast.LENGTH_SHORT).show()
                            return
                        }
                        if (f.isAdded) {
                            // Route drawing goes through RouteLineDrawer, which is passed to the
                            // interstitial call only while attached.
                            AdsManager.showInterstitialFragment(f.requireActivity(), RouteLineDrawer(f))
                        }
                        return
                    }
                }
                // Reached only when currentLocation or destinationPoint is null, because both
                // earlier paths return.
                Toast.makeText(f.requireContext(), "Source or Destination is Missing ", Toast.LENGTH_SHORT).show()
            }
            2 -> {
                val f = target as TurnByTurnNavigationExperience
                // Switch the camera to following, then show the overview button's label
                f.navigationCamera.requestNavigationCameraToFollowing()
                // The label stays extended for 1500 ms.
                f.binding.routeOverviewButton.showTextAndExtend(1500L)
            }
            3 -> {
                val f = target as MainActivity

                Log.d("eventKey", "ShareApp_Clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(f) }
                val bundle = Bundle()
                analytics.value.logEvent("ShareApp_Clicked", bundle)

                // A failing startActivity, such as ActivityNotFoundException when nothing handles
                // the intent, is only printed; closeDrawer below runs either way.
                try
                {
                    val it = Intent(Intent.ACTION_SEND)
                    it.action = "android.intent.action.SEND"
                    it.flags = 268435456
                    // The shared text is the store link built from this app's package name, sent
                    // as plain text.
                    it.putExtra(
                        "android.intent.extra.TEXT",
                        "Download this great app at: https://play.google.com/store/apps/details?id=" + f.packageName
                    )
                    it.type = "text/plain"
                    f.startActivity(it)
                }
                catch (e: Exception) {
                    e.printStackTrace()
                }
                f.closeDrawer()
            } 
            4 -> {
                val f = target as LiveEarthMapFrag

                val context = f.requireContext()
                Log.d("eventKey", "Satellite_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("Satellite_clicked", bundle)

                // SatelliteModeLambda goes through showInterstitialFragment, not through
                // showInterstitialIfDue as in the else branch below.
                if (f.isAdded) {
                    AdsManager.showInterstitialFragment(f.requireActivity(), SatelliteModeLambda(f))
                }
            } 
            else -> {
                val f = target as MainParentFragment

                val context = f.requireContext()
                Log.d("eventKey", "LiveEarth_Clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("LiveEarth_Clicked", bundle)

                if (f.isAdded) {
                    AdsManager.showInterstitialIfDue(f.requireActivity(), NavigateToLiveEarth(f))
                }
            } 
        }
    }
}
