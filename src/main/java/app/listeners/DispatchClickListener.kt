/*
 * Routes one click to one of three actions chosen at construction. It can show the ad consent form
 * from the splash screen, or log a copy-address event and then pass CopyAddressAction to
 * AdsManager, or close a dialog.
 */
package app.listeners

import com.google.firebase.analytics.FirebaseAnalytics
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import app.map.liveearth.CopyAddressAction
import com.android.gpsnavigation.activities.SplashActivity
import com.android.gpsnavigation.ui.ShareAddress
import veltelix.app.ads.AdsManager

/**
 * type decides how target is cast: 0 SplashActivity, 1 ShareAddress, 2 Dialog; any other type does
 * nothing. A mismatch throws ClassCastException.
 */
internal class DispatchClickListener(private val target: Any, private val type: Int) :
    View.OnClickListener {


    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val activity = target as SplashActivity
                val consentManager = AdsManager.consentManager
                // StartPermissionListener runs once the consent form is dismissed, so the next
                // screen is decided there rather than here.
                consentManager.showConsent(activity, StartPermissionListener(activity))
            }

            1 -> {
                val fragment = target as ShareAddress

                val context = fragment.requireContext()
                Log.d("eventKey", "CopyAdd_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                analytics.value.logEvent("CopyAdd_clicked", bundle)


                // The event is logged even when the fragment is detached. Only the hand-off to
                // AdsManager needs the fragment added, because requireActivity would throw
                // otherwise.
                if (fragment.isAdded) {
                    val activity = fragment.requireActivity()

                    AdsManager.showInterstitialIfDue(
                        activity,
                        CopyAddressAction(fragment)
                    )


                }
            }

            2 -> {
                val dialog = target as Dialog
                // Checking isShowing first keeps a repeated click from dismissing a dialog that is
                // already closed.
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }

        }

    }
}
