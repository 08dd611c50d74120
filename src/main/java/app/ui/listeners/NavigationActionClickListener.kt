/*
 * Dispatches one click handler per integer type, casting the stored host to the screen that type
 * expects: 0 GpsNavigation, 1 MyRouteFinder, 2 TurnByTurnNavigationExperience, 3 MainActivity, 4
 * LiveEarthMapFrag. Type and host must be paired correctly by the caller, because a mismatched
 * pair fails the cast with ClassCastException on click. Most branches first log an event name to
 * Logcat and Firebase Analytics, then change the host's views or hand a follow-up action to
 * AdsManager. Types outside 0 to 4 match no branch, so such a click does nothing.
 */
package app.ui.listeners

import androidx.core.content.ContextCompat
import com.google.firebase.analytics.FirebaseAnalytics
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.ProgressBar
import android.webkit.WebView
import com.android.gpsnavigation.GpsNavigation
import com.android.gpsnavigation.MyRouteFinder
import com.android.gpsnavigation.TurnByTurnNavigationExperience
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import app.maps.PrivacyWebViewClient
import app.listeners.DispatchClickListener
import app.map.liveearth.NormalModeLambda
import com.mapbox.navigation.ui.voice.model.SpeechVolume
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import veltelix.app.ads.AdsManager

/**
 * Both fields are fixed at construction, so one instance always runs the same branch of onClick.
 */
class NavigationActionClickListener(val host: Any, val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val gps = host as GpsNavigation
                val context = gps.requireContext()
                Log.d("eventKey", "Buildings2D_clicked")
                // The lazy wrapper is read on the very next line, so the analytics instance is
                // fetched on every click.
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                analytics.value.logEvent("Buildings2D_clicked", Bundle())
                // The ad is requested only while the fragment is attached, with
                // Enable3dBuildingsAction(gps) handed to AdsManager as the follow-up.
                if (gps.isAdded) {
                    AdsManager.showInterstitialIfDue(gps.requireActivity(), Enable3dBuildingsAction(gps))
                }
            }

            1 -> {
                val mf = host as MyRouteFinder
                val context = mf.requireContext()
                Log.d("eventKey", "Route2_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                analytics.value.logEvent("Route2_clicked", Bundle())

                // tripDetailText gets round_corner_bg with white text and the other two labels are
                // reset to the gray background with black text, so only one label stays
                // highlighted; the type 1 handler in NavigationMenuClickListener does the same
                // with tripNameText.
                val bg: Drawable? = ContextCompat.getDrawable(mf.requireContext(), R.drawable.round_corner_bg)
                mf.binding.tripDetailText.background = bg
                mf.binding.tripDetailText.setTextColor(Color.WHITE)
                val bg1: Drawable? = ContextCompat.getDrawable(mf.requireContext(), R.drawable.rounde_corners_btn_with_gray_color)
                mf.binding.tripNameText.background = bg1
                mf.binding.tripNameText.setTextColor(Color.BLACK)
                mf.binding.tripStatusText.setTextColor(Color.BLACK)
                val bg2: Drawable? = ContextCompat.getDrawable(mf.requireContext(), R.drawable.rounde_corners_btn_with_gray_color)
                mf.binding.tripStatusText.background = bg2

                // Selects the second route, so routeList must hold at least two entries or the
                // index throws; distance() is in metres, so 12345 m becomes 12.345 and "##.#"
                // prints 12.3 KM.
                mf.selectedRouteIndex = 1
                mf.distanceInKm = mf.routeList[1].directionsRoute.distance() / 1000
                mf.binding.arrivalText.setText(StringBuilder(DecimalFormat("##.#").format(mf.distanceInKm) + " KM"))

                val d = mf.routeList[mf.selectedRouteIndex].directionsRoute.duration()
                // Seconds are truncated before converting to milliseconds
                val timeStr = SimpleDateFormat("HH:mm:ss", Locale.US).apply {
                    // UTC keeps the device's zone offset out, so the epoch-based date reads as
                    // elapsed time: 3725.9 s truncates to 3725, becomes 3725000 ms and prints
                    // 01:02:05.
                    timeZone = TimeZone.getTimeZone("UTC")
                }.format(Date(d.toLong() * 1000L))
                mf.binding.durationText.setText(StringBuilder(timeStr + " Hr"))
            }

            2 -> {
                val nav = host as TurnByTurnNavigationExperience
                // The flag is flipped before the check, so the branch acts on the new state: a
                // click while sound is on takes the muted path.
                nav.isMuted = !nav.isMuted
                if (nav.isMuted) {
                    // Switch to the muted icon and show the muted label; muting sends volume 0.0
                    nav.binding.soundButton.muteAndExtend(1500L)
                    nav.voiceInstructionsPlayer.volume(SpeechVolume(0.0f))
                } else {
                    // Switch to the unmuted icon and show the unmuted label; unmuting sends 1.0
                    nav.binding.soundButton.unmuteAndExtend(1500L)
                    nav.voiceInstructionsPlayer.volume(SpeechVolume(1.0f))
                }
            }

            3 -> {
                val act = host as MainActivity
                Log.d("eventKey", "PrivacyPolicy_Clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(act) }
                analytics.value.logEvent("PrivacyPolicy_Clicked", Bundle())
                // The dialog fills the screen and its window background is made transparent, so
                // only the layout's own drawing shows.
                val dialog = Dialog(act)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.route_privacy_dialog)
                dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                // These lookups search the content view set above, so setContentView has to run
                // before them.
                val webView = dialog.findViewById<WebView>(R.id.webview_privacy)
                val progressBar = dialog.findViewById<ProgressBar>(R.id.progress_webview)
                webView.loadUrl("https://privacy-policy.example/home")
                Log.d("eventKey", "PrivacyDialog_shown")
                val dialogAnalytics = lazy { FirebaseAnalytics.getInstance(act) }
                dialogAnalytics.value.logEvent("PrivacyDialog_shown", Bundle())
                webView.webViewClient = PrivacyWebViewClient(webView, progressBar)
                // The back button gets DispatchClickListener with this dialog and type 2.
                dialog.findViewById<ImageButton>(R.id.back_privacy).setOnClickListener(DispatchClickListener(dialog, 2))
                dialog.show()
                // show() returns without waiting for the dialog to close, so the drawer closes
                // while the dialog stays open.
                act.closeDrawer()
            }

            4 -> {
                val frag = host as LiveEarthMapFrag
                val context = frag.requireContext()
                Log.d("eventKey", "Buildings3D_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                analytics.value.logEvent("Buildings3D_clicked", Bundle())
                // Same attached check as type 0, with NormalModeLambda(frag) as the follow-up
                // action.
                if (frag.isAdded) {
                    AdsManager.showInterstitialIfDue(frag.requireActivity(), NormalModeLambda(frag))
                }
            }
        }
    }
}
