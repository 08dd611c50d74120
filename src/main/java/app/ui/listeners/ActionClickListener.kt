/*
 * Turns a single click into one of six screen-specific actions, chosen by kind and applied to
 * target after a cast. Most branches first log a named analytics event with an empty bundle. They
 * then either restyle controls and write fields back onto the target, or check isAdded before
 * handing a follow-up object to AdsManager. Branch 0 reads the target's routes list and sets
 * routeIndex and lastBearing, and OptionClickListener2 writes the same fields for the second
 * route. Branch 2 logs nothing and tears navigation down before going back.
 */
package app.ui.listeners

import androidx.core.content.ContextCompat
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.RatingBar
import app.listeners.RatingDialogListener
import app.map.liveearth.ApplyMapStyleLambda
import com.android.gpsnavigation.GpsNavigation
import com.android.gpsnavigation.MyRouteFinder
import com.android.gpsnavigation.TurnByTurnNavigationExperience
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.android.gpsnavigation.ui.MainParentFragment
import com.android.gpsnavigation.ui.ShareAddress2
import com.google.firebase.analytics.FirebaseAnalytics
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import java.text.DecimalFormat
import veltelix.app.ads.AdsManager
import kotlin.jvm.internal.Ref

/**
 * The kind selects the branch, and each branch casts target to its own type: 0 GpsNavigation, 1
 * MyRouteFinder, 2 TurnByTurnNavigationExperience, 3 MainActivity, 4 LiveEarthMapFrag, 5
 * MainParentFragment; any other value does nothing. A mismatched pair throws ClassCastException on
 * click.
 */
class ActionClickListener(val target: Any, val kind: Int): View.OnClickListener{

    /**
     * The clicked view is never read; the outcome depends only on kind and target.
     */
    override fun onClick(view: View){
        when (kind){
            0 -> {
                val f = target as GpsNavigation

                val context = f.requireContext()
                Log.d("eventKey", "Route1_clicked")
                // The lazy wrapper is read straight away on the next line, so the
                // FirebaseAnalytics instance is fetched on every click rather than kept.
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("Route1_clicked", bundle)

                // Highlight the first route button and reset the others
                f.binding.summaryTitle.background = ContextCompat.getDrawable(f.requireContext(), R.drawable.round_corner_bg)
                f.binding.summaryTitle.setTextColor(Color.WHITE)
                f.binding.summarySubtitle.background = ContextCompat.getDrawable(f.requireContext(), R.drawable.rounde_corners_btn_with_gray_color)
                f.binding.summarySubtitle.setTextColor(Color.BLACK)
                f.binding.summaryDetail.setTextColor(Color.BLACK)
                f.binding.summaryDetail.background = ContextCompat.getDrawable(f.requireContext(), R.drawable.rounde_corners_btn_with_gray_color)

                // routes must be non-null and hold at least one entry, or this branch throws.
                // distance() is in metres, so dividing by 1000 gives kilometres: 12,345 m becomes
                // 12.345, and the pattern ##.# prints 12.3 KM.
                f.routeIndex = 0
                f.lastBearing = f.routes!![0].directionsRoute.distance() / 1000
                f.binding.distanceText.text = DecimalFormat("##.#").format(f.lastBearing) + " KM"
                // duration() is in seconds and goes to formatTime as a Double; the formatted
                // result is shown with an Hr suffix.
                val duration = GpsNavigation.TimeFormatter.formatTime(f.routes!![f.routeIndex].directionsRoute.duration().toDouble())
                f.binding.arrivalText.text = duration + " Hr"
            } 
            1 -> {
                val f = target as MyRouteFinder

                val context = f.requireContext()
                Log.d("eventKey", "Traffic_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("Traffic_clicked", bundle)

                // requireActivity throws when the fragment is detached, so both the ad and the
                // TrafficStyleToggle follow-up are skipped in that case.
                if (f.isAdded) {
                    AdsManager.showInterstitialFragment(f.requireActivity(), TrafficStyleToggle(f))
                }
            } 
            2 -> {
                val f = target as TurnByTurnNavigationExperience
                // The routes are cleared with an empty list before the guidance controls are
                // hidden and the screen is left.
                f.mapboxNavigation.setNavigationRoutes(listOf())
                f.binding.soundButton.visibility = View.INVISIBLE
                f.binding.maneuverView.visibility = View.INVISIBLE
                f.binding.routeOverviewButton.visibility = View.INVISIBLE
                f.binding.cardView.visibility = View.INVISIBLE

                if (f.isAdded) {
                    // The back press runs only while attached; otherwise the controls stay hidden
                    // and the screen remains open.
                    f.requireActivity().onBackPressed()
                }
            }
            3 -> {
                val f = target as MainActivity

                Log.d("eventKey", "rateUs_Clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(f) }
                val bundle = Bundle()
                analytics.value.logEvent("rateUs_Clicked", bundle)

                // The dialog sits in an ObjectRef so that RatingDialogListener receives the holder
                // and can reach this same dialog later.
                val alertDialog = Ref.ObjectRef<Dialog>()
                alertDialog.element = Dialog(f)
                alertDialog.element!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                alertDialog.element!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                alertDialog.element!!.setContentView(R.layout.route_rate_view_dialog)

                // The lookup searches the dialog's content view, so it has to come after
                // setContentView.
                val ratingBar: RatingBar = alertDialog.element!!.findViewById(R.id.rate_view)
                ratingBar.onRatingBarChangeListener =
                        RatingDialogListener(alertDialog)
                alertDialog.element!!.show()
                f.closeDrawer()
            } 
            4 -> {
                val f = target as LiveEarthMapFrag

                val context = f.requireContext()
                Log.d("eventKey", "Default_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("Default_clicked", bundle)

                if (f.isAdded) {
                    // Unlike kind 1, this branch uses showInterstitialIfDue with an
                    // ApplyMapStyleLambda follow-up, again only while attached.
                    AdsManager.showInterstitialIfDue(f.requireActivity(), ApplyMapStyleLambda(f))
                }
            }
            5 -> {
                val f = target as MainParentFragment

                val context = f.requireContext()
                Log.d("eventKey", "ShareLoc_Clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("ShareLoc_Clicked", bundle)

                if (f.isAdded) {
                    AdsManager.showInterstitialIfDue(f.requireActivity(), ShareAddress2(f))
                }
            } 
        }
    }
}
