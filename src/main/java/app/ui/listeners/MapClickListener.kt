/*
 * Routes one button click to one of five screens, picked by the integer kind given at
 * construction. Each branch casts the stored target to the screen type that kind expects and then
 * works only on that screen's fields and views. Kinds 0 and 2 log an analytics event first. Kinds
 * 0 and 1 and the fallback branch hand their follow-up work to AdsManager, while kind 2 clears the
 * speedometer's trip state in place and kind 3 zooms the map.
 */
package app.ui.listeners

import com.google.firebase.analytics.FirebaseAnalytics
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import com.android.gpsnavigation.GpsNavigation
import com.android.gpsnavigation.activities.Area.RouteMapsActivity
import com.android.gpsnavigation.ui.DigitalSpeedometer
import com.android.gpsnavigation.ui.parkingmanager.ParkHere
import com.android.gpsnavigation.ui.parkingmanager.RouteParkingManagerFragment
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import com.google.android.gms.maps.CameraUpdateFactory
import veltelix.app.ads.AdsManager
import routemaps.ResetPanelCallback

/**
 * The kind must match the target's real class, or the cast in its branch throws ClassCastException
 * on click; any kind outside 0 to 3 falls through to the parking manager branch.
 */
class MapClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val gpsNavigation = target as GpsNavigation

                val mainActivity = gpsNavigation.requireContext()

                Log.d("eventKey", "DefaultMap_clicked")
                // Calling value on a new lazy evaluates it at once, so this behaves like a direct
                // getInstance call.
                val firebaseAnalytics = lazy { FirebaseAnalytics.getInstance(mainActivity) }.value
                val bundle = Bundle()
                firebaseAnalytics.logEvent("DefaultMap_clicked", bundle)
                // requireActivity throws on a fragment that is not attached, so the ad is skipped
                // when the fragment has left its activity.
                if (gpsNavigation.isAdded) {
                    val activity = gpsNavigation.requireActivity()
                    // The reset is not run here; it is wrapped in NavigationResetLambda and passed
                    // with the activity to the ad manager.
                    AdsManager.showInterstitialFragment(activity, NavigationResetLambda(gpsNavigation))
                }
            }

            1 -> {
                val routeMapsActivity = target as RouteMapsActivity
                AdsManager.showInterstitialFragment(
                    routeMapsActivity, ResetPanelCallback(routeMapsActivity)
                )
            }

            2 -> {
                val digitalSpeedometer = target as DigitalSpeedometer
                val context = digitalSpeedometer.requireContext()
                Log.d("eventKey", "resetSpeed_clicked")
                val firebaseAnalytics = lazy { FirebaseAnalytics.getInstance(context) }.value
                val bundle = Bundle()
                firebaseAnalytics.logEvent("resetSpeed_clicked", bundle)
                // The totals are all cleared together and isFirstFix is raised again, so the next
                // readings start from zero and no part of the previous trip carries over.
                digitalSpeedometer.totalSpeed = 0f
                digitalSpeedometer.speedSampleCount = 0
                digitalSpeedometer.averageSpeed = 0f
                digitalSpeedometer.totalDistance = 0f
                digitalSpeedometer.lastDistance = 0f
                digitalSpeedometer.isFirstFix = true
                // Setting the base to now and then stopping leaves the chronometer at zero elapsed
                // time, not advancing until it is started again.
                digitalSpeedometer.myBinding.durationText.base = SystemClock.elapsedRealtime()
                digitalSpeedometer.myBinding.durationText.stop()
                // The stopped tracking flag goes with the play icon, so the button shows the
                // action that resumes tracking.
                digitalSpeedometer.isTracking = false

                digitalSpeedometer.myBinding.playPause.setImageResource(R.drawable.ic_play)
                digitalSpeedometer.myBinding.speedometerSpeed.text = "0.0"
                // This plain text replaces the chronometer's displayed time until it next ticks.
                digitalSpeedometer.myBinding.durationText.text = "0.0"
                digitalSpeedometer.myBinding.distanceInSpeedo.text = "0.0"
            }

            3 -> {
                val parkHere = target as ParkHere
                val map = parkHere.googleMap
                // googleMap can still be null before the map is ready, and then the click does
                // nothing; zoomIn moves the camera one zoom level with no animation.
                if (map != null) {
                    map.moveCamera(CameraUpdateFactory.zoomIn())
                }
            }

            else -> {
                val routeParkingManagerFragment = target as RouteParkingManagerFragment
                if (routeParkingManagerFragment.isAdded) {
                    val activity = routeParkingManagerFragment.requireActivity()
                    // This branch uses showInterstitialIfDue, and open_near_by_parkings is the
                    // lambda passed along with the activity.
                    AdsManager.showInterstitialIfDue(activity) { routeParkingManagerFragment.open_near_by_parkings() }
                }
            }
        }
    }
}
