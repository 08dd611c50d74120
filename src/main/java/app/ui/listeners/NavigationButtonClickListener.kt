/*
 * Handles a click by running one of several actions, picked by buttonPosition, and casts
 * navigation to the screen type that position expects. Most branches first log a named
 * FirebaseAnalytics event with an empty Bundle. They then pass the real action object to
 * AdsManager.showInterstitialFragment rather than running it here. The caller must pair each
 * position with the matching type; a mismatch throws ClassCastException at the cast, before any
 * event is logged.
 */
package app.ui.listeners

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.firebase.analytics.FirebaseAnalytics
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import app.map.liveearth.SpeedLimitClickListener
import app.maps.RouteGeometry
import com.android.gpsnavigation.GpsNavigation
import com.android.gpsnavigation.MyRouteFinder
import com.android.gpsnavigation.activities.Area.RouteMapsActivity
import com.android.gpsnavigation.ui.DigitalSpeedometer
import com.android.gpsnavigation.ui.parkingmanager.ParkHere
import com.android.gpsnavigation.ui.parkingmanager.RouteParkingManagerFragment
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import veltelix.app.ads.AdsManager

/**
 * navigation is typed Any because each buttonPosition expects a different screen object; only the
 * branch that matches buttonPosition reads it.
 */
class NavigationButtonClickListener(val navigation: Any, val buttonPosition: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (buttonPosition) {
            0 -> {
                val gpsNavigation = navigation as GpsNavigation
                val context = gpsNavigation.requireContext()
                Log.d("eventKey", "nightMap_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                analytics.value.logEvent("nightMap_clicked", bundle)
                // The interstitial call needs the hosting activity, so it is skipped while the
                // fragment is detached; the click then only records the event.
                if (gpsNavigation.isAdded) {
                    AdsManager.showInterstitialFragment(
                        gpsNavigation.requireActivity(),
                        NightMapStyleAction(gpsNavigation)
                    )
                }
            }
            1 -> {
                val finder = navigation as MyRouteFinder
                val context = finder.requireContext()
                Log.d("eventKey", "RP_StartNavigation_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                analytics.value.logEvent("RP_StartNavigation_clicked", bundle)
                // Non-premium users get a dialog instead of navigation, where Subscribe goes to
                // RouteFinderDialogListener and Cancel to CancelDialogListener, both given the
                // finder. The isAdded check guards only the premium path.
                if (!AdsManager.adConfig.isPremium) {
                    val builder = AlertDialog.Builder(finder.requireContext())
                    builder.setTitle("Premium")
                    builder.setMessage(finder.requireContext().getString(R.string.buyPremium))
                    builder.setPositiveButton("Subscribe", RouteFinderDialogListener(finder))
                    builder.setNegativeButton("Cancel", CancelDialogListener(finder))
                    builder.show()
                } else if (finder.isAdded) {
                    AdsManager.showInterstitialFragment(
                        finder.requireActivity(),
                        NavigateToRouteLambda(finder)
                    )
                }
            }
            2 -> {
                val activity = navigation as RouteMapsActivity
                val points = activity.points
                // Sharing needs at least two points and a positive area from
                // RouteGeometry.sphericalArea. A single point or a zero-area selection leads to
                // the toast instead.
                if (points.size > 1 && RouteGeometry.sphericalArea(points) > 0.0) {
                    // The stats text is read from the activity's area and distance labels as
                    // currently shown, not recomputed from points.
                    val message = "Stats : \n" + activity.totalAreaText.text.toString() + "\n" +
                            activity.totalDistanceText.text.toString() +
                            "\n \n This Text is shared byDownload this great app at: https://play.google.com/store/apps/details?id=" +
                            activity.packageName
                    val intent = Intent("android.intent.action.SEND")
                    intent.type = "text/plain"
                    intent.putExtra("android.intent.extra.SUBJECT", "Total Area Calculated")
                    intent.putExtra("android.intent.extra.TEXT", message)
                    // createChooser makes the user pick the target app each time, even if a
                    // default handler for text/plain exists.
                    activity.startActivity(Intent.createChooser(intent, "Share via"))
                } else {
                    Toast.makeText(activity, "Please select area first to share", Toast.LENGTH_SHORT).show()
                }
            }

            3 -> {
                val speedometer = navigation as DigitalSpeedometer
                val context = speedometer.requireContext()
                Log.d("eventKey", "SpeedLimit_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                analytics.value.logEvent("SpeedLimit_clicked", bundle)
                // The dialog is built by hand: no title bar, full width and wrap-content height, a
                // transparent window (a zero ARGB color) so only the layout's own background
                // shows, and no dismissal on outside taps.
                val dialog = Dialog(speedometer.requireContext())
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.route_speed_limit_dialog)
                dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val dialogAnalytics = lazy { FirebaseAnalytics.getInstance(speedometer.requireContext()) }
                val dialogBundle = Bundle()
                // A second event is logged here in addition to SpeedLimit_clicked, so one click
                // records two events.
                dialogAnalytics.value.logEvent("SpeedLimitDialog_shown", dialogBundle)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
                val speedInput = dialog.findViewById<EditText>(R.id.change_speed_et)
                val cancelButton = dialog.findViewById<Button>(R.id.cancel)
                val changeButton = dialog.findViewById<Button>(R.id.change)
                // The saved limit is read under speed_limit, where the default none marks an unset
                // value. The compare is case-sensitive, so only the exact string none gets the
                // fallback hint.
                val currentLimit = speedometer.preferences.getString("speed_limit", "none")
                // Shows 80 when no limit has been saved yet
                speedInput.hint = "Current Speed Limit: " + (if (currentLimit.equals("none", false)) "80" else currentLimit)
                // OptionClickListener with option 2 handles cancel for this dialog.
                // SpeedLimitClickListener receives the input field, the speedometer and the dialog
                // it works on.
                cancelButton.setOnClickListener(OptionClickListener(dialog, 2))
                changeButton.setOnClickListener(SpeedLimitClickListener(speedInput, speedometer, dialog))
            }

            4 -> {
                val here = navigation as ParkHere
                // When googleMap is null the click does nothing. Otherwise the camera moves out by
                // one zoom level at once, without animation.
                here.googleMap?.moveCamera(CameraUpdateFactory.zoomOut())
            }

            else -> {
                // Every position other than 0 to 4, not just 5, is treated as the parking manager
                // fragment and opens pin parking through the interstitial.
                val fragment = navigation as RouteParkingManagerFragment
                if (fragment.isAdded) {
                    AdsManager.showInterstitialFragment(fragment.requireActivity()) { fragment.open_pin_parking() }
                }
            }
        }
    }
}
