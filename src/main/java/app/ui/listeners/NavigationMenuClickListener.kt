/*
 * Routes clicks by integer type to one of six handlers, casting the stored host to what that type
 * needs: 0 GpsNavigation, 1 MyRouteFinder, 2 TurnByTurnNavigationExperience, 3 MainActivity, 4
 * LiveEarthMapFrag and any other value MainParentFragment. Unlike NavigationActionClickListener,
 * every type reaches a branch, because the else arm takes the rest. A host that does not match its
 * type fails the cast with ClassCastException when clicked. Most branches log an event to Logcat
 * and Firebase Analytics before changing the host's views or handing work to AdsManager.
 */
package app.ui.listeners

import androidx.core.content.ContextCompat
import com.google.firebase.analytics.FirebaseAnalytics
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import com.android.gpsnavigation.GpsNavigation
import com.android.gpsnavigation.MyRouteFinder
import com.android.gpsnavigation.TurnByTurnNavigationExperience
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.android.gpsnavigation.ui.MainParentFragment
import com.android.gpsnavigation.ui.RequestLocationPermission
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import app.map.liveearth.ApplyJsonStyleLambda
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import veltelix.app.ads.AdsManager

class NavigationMenuClickListener(val host: Any, val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val gps = host as GpsNavigation
                val context = gps.requireContext()
                Log.d("eventKey", "Route3_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                analytics.value.logEvent("Route3_clicked", Bundle())

                // Picks the third route: routes must be non-null, or the !! throws, and hold at
                // least three entries. The distance in metres divided by 1000 is stored in
                // lastBearing and shown with one decimal, so 8040 m reads 8 KM because "##.#"
                // drops a zero fraction.
                gps.routeIndex = 2
                gps.lastBearing = gps.routes!![2].directionsRoute.distance() / 1000
                gps.binding.distanceText.setText(StringBuilder(DecimalFormat("##.#").format(gps.lastBearing) + " KM"))

                // The duration is read through the routeIndex just set and formatted by
                // GpsNavigation.TimeFormatter, not by SimpleDateFormat as in the MyRouteFinder
                // branches.
                val d = gps.routes!![gps.routeIndex].directionsRoute.duration()
                val time = GpsNavigation.TimeFormatter.formatTime(d)
                gps.binding.arrivalText.setText(
                    StringBuilder(time + " Hr")
                )
            }

            1 -> {
                val mf = host as MyRouteFinder
                val context = mf.requireContext()
                Log.d("eventKey", "Route1_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                analytics.value.logEvent("Route1_clicked", Bundle())

                // Mirror of type 1 in NavigationActionClickListener: here tripNameText gets the
                // highlighted style while tripDetailText and tripStatusText go gray.
                val bg: Drawable? = ContextCompat.getDrawable(mf.requireContext(), R.drawable.round_corner_bg)
                mf.binding.tripNameText.background = bg
                mf.binding.tripNameText.setTextColor(Color.WHITE)
                val bg1: Drawable? = ContextCompat.getDrawable(mf.requireContext(), R.drawable.rounde_corners_btn_with_gray_color)
                mf.binding.tripDetailText.background = bg1
                mf.binding.tripDetailText.setTextColor(Color.BLACK)
                mf.binding.tripStatusText.setTextColor(Color.BLACK)
                val bg2: Drawable? = ContextCompat.getDrawable(mf.requireContext(), R.drawable.rounde_corners_btn_with_gray_color)
                mf.binding.tripStatusText.background = bg2

                // Index 0 needs only a non-empty routeList; selectedRouteIndex is set before the
                // duration lookup below reads it.
                mf.selectedRouteIndex = 0
                mf.distanceInKm = mf.routeList[0].directionsRoute.distance() / 1000
                mf.binding.arrivalText.setText(StringBuilder(DecimalFormat("##.#").format(mf.distanceInKm) + " KM"))

                val d = mf.routeList[mf.selectedRouteIndex].directionsRoute.duration()
                // Seconds are truncated before converting to milliseconds
                val timeStr = SimpleDateFormat("HH:mm:ss", Locale.US).apply {
                    // With UTC, 540 s becomes 540000 ms past the epoch and prints 00:09:00.
                    timeZone = TimeZone.getTimeZone("UTC")
                }.format(Date(d.toLong() * 1000L))
                mf.binding.durationText.setText(StringBuilder(timeStr + " Hr"))
            }

            2 -> {
                val nav = host as TurnByTurnNavigationExperience
                // Switch the camera to the route overview, then show the recenter button's label
                nav.navigationCamera.requestNavigationCameraToOverview()
                nav.binding.recenterButton.showTextAndExtend(1500L)
            }

            3 -> {
                val act = host as MainActivity
                Log.d("eventKey", "moreApps_Clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(act) }
                analytics.value.logEvent("moreApps_Clicked", Bundle())
                // ActivityNotFoundException, thrown when no installed app handles the view intent,
                // is caught first; any other exception falls to the general catch, and both only
                // print the stack trace.
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(act.getString(R.string.more_app_link))
                    )
                    act.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Sits outside the try, so the drawer closes whether or not the link opened.
                act.closeDrawer()
            }

            4 -> {
                val frag = host as LiveEarthMapFrag
                val context = frag.requireContext()
                Log.d("eventKey", "nightMap_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                analytics.value.logEvent("nightMap_clicked", Bundle())
                // As with the 3D buildings click, the ad is requested only while the fragment is
                // attached, with ApplyJsonStyleLambda(frag) as the follow-up.
                if (frag.isAdded) {
                    AdsManager.showInterstitialIfDue(frag.requireActivity(), ApplyJsonStyleLambda(frag))
                }
            }

            else -> {
                // Reached by every type other than 0 to 4, so any unlisted value needs a
                // MainParentFragment host.
                val parent = host as MainParentFragment
                val context = parent.requireContext()
                Log.d("eventKey", "AreaCalculator_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                analytics.value.logEvent("AreaCalculator_clicked", Bundle())
                if (parent.isAdded) {
                    // This branch calls showInterstitialFragment rather than
                    // showInterstitialIfDue, passing RequestLocationPermission(parent) as the
                    // follow-up.
                    AdsManager.showInterstitialFragment(parent.requireActivity(), RequestLocationPermission(parent))
                }
            }
        }
    }
}
