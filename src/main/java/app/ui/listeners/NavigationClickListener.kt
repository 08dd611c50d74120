/*
 * Handles a second set of clicks keyed by buttonPosition, casting navigation to the screen that
 * position expects. The actions are a map style reset, choosing the third route and showing its
 * distance and duration, picking a place, opening saved addresses, toggling speedometer tracking,
 * and parking actions. Several branches log a FirebaseAnalytics event and pass their action to
 * AdsManager instead of running it directly. Positions 1, 2 and 4 act at once, with no ad call.
 */
package app.ui.listeners

import com.google.firebase.analytics.FirebaseAnalytics
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.android.gpsnavigation.GpsNavigation
import com.android.gpsnavigation.MyRouteFinder
import com.android.gpsnavigation.activities.Area.RouteMapsActivity
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.activities.places.RoutePlacesActivity
import com.android.gpsnavigation.ui.DigitalSpeedometer
import com.android.gpsnavigation.ui.parkingmanager.ParkHere
import com.android.gpsnavigation.ui.parkingmanager.RouteParkingManagerFragment
import com.android.gpsnavigation.ui.parkingmanager.SaveDialogHandler
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import veltelix.app.ads.AdsManager

class NavigationClickListener(val navigation: Any, val buttonPosition: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
       when(buttonPosition)
       {
           0 ->
           {
               val gpsNavigation = navigation as GpsNavigation
               val context = gpsNavigation.requireContext()
               Log.d("eventKey", "SatelliteMap_clicked")
               val analytics = lazy { FirebaseAnalytics.getInstance(context) }
               val bundle = Bundle()
               analytics.value.logEvent("SatelliteMap_clicked", bundle)
               // ResetMapStyleAction is handed over only while the fragment is attached, since
               // requireActivity throws otherwise.
               if (gpsNavigation.isAdded) {
                   AdsManager.showInterstitialFragment(
                       gpsNavigation.requireActivity(),
                       ResetMapStyleAction(gpsNavigation)
                   )
               }
           }

           1 ->{
               val finder = navigation as MyRouteFinder
               val context = finder.requireContext()
               Log.d("eventKey", "route3_clicked")
               val analytics = lazy { FirebaseAnalytics.getInstance(context) }
               val bundle = Bundle()
               analytics.value.logEvent("route3_clicked", bundle)
               // Selects the third route
               finder.selectedRouteIndex = 2
               // routeList must hold at least three routes, or index 2 throws. The distance is in
               // metres and divided by 1000, so 12345 m gives 12.345, shown as 12.3 KM by the ##.#
               // pattern.
               finder.distanceInKm = finder.routeList[2].directionsRoute.distance() / 1000
               val distanceText = StringBuilder(DecimalFormat("##.#").format(finder.distanceInKm) + " KM")
               finder.binding.arrivalText.setText(distanceText)
               // The duration is read through selectedRouteIndex, which was just set to 2, so it
               // belongs to the same route as the distance.
               val duration = finder.routeList[finder.selectedRouteIndex].directionsRoute.duration()
               val durationSeconds = duration.toDouble()
               // Seconds become a Date that many milliseconds after the epoch, formatted in UTC so
               // no local offset is added. For example, 3725 s gives 3725000 ms and shows as
               // 01:02:05 Hr.
               val timeZone = TimeZone.getTimeZone("UTC")
               val format: DateFormat = SimpleDateFormat("HH:mm:ss", Locale.US)
               format.timeZone = timeZone
               val formattedDuration = format.format(Date(durationSeconds.toLong() * 1000L))
               val durationText = StringBuilder(formattedDuration + " Hr")
               finder.binding.durationText.setText(durationText)
           }

           2 -> {
               val activity = navigation as RouteMapsActivity
               // The picked place comes back to the activity's result callback, tagged with
               // request code 1001.
               activity.startActivityForResult(Intent(activity, RoutePlacesActivity::class.java), 1001)
           }

           3 -> {
               val activity = navigation as MainActivity
               Log.d("eventKey", "SavedAddress_Clicked")
               val analytics = lazy { FirebaseAnalytics.getInstance(activity) }
               val bundle = Bundle()
               analytics.value.logEvent("SavedAddress_Clicked", bundle)
               // No isAdded check is used here because the receiver is the activity itself, not a
               // fragment.
               AdsManager.showInterstitialFragment(activity) { activity.openSavedLocations() }
           }

           4 -> {
               val speedometer = navigation as DigitalSpeedometer
               // isTracking is the only toggle state. Each click flips it, starts or stops
               // durationText to match, and sets the icon to the next action: pause while
               // tracking, play while stopped.
               if (!speedometer.isTracking) {
                   speedometer.myBinding.playPause.setImageResource(R.drawable.ic_pause)
                   speedometer.isTracking = true
                   speedometer.myBinding.durationText.start()
               } else {
                   speedometer.myBinding.playPause.setImageResource(R.drawable.ic_play)
                   speedometer.isTracking = false
                   speedometer.myBinding.durationText.stop()
               }
           }

           5 -> {
               val here = navigation as ParkHere
               // Only the analytics event depends on the fragment being attached.
               // showInterstitialIfDue is called whatever isAdded is, with SaveDialogHandler as
               // its action.
               if (here.isAdded) {
                   val analytics = lazy { FirebaseAnalytics.getInstance(here.requireContext()) }
                   val bundle = Bundle()
                   analytics.value.logEvent("ph_pick_location", bundle)
               }
               AdsManager.showInterstitialIfDue(here.requireActivity(), SaveDialogHandler(here))
           }

           else -> {
               // Any position other than 0 to 5 means the parking manager fragment, which opens
               // park-here through the interstitial when attached.
               val fragment = navigation as RouteParkingManagerFragment
               if (fragment.isAdded) {
                   AdsManager.showInterstitialFragment(fragment.requireActivity()) { fragment.open_park_here() }
               }
           }
       }
    }

}
