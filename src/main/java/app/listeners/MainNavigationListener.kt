/*
 * Keeps MainActivity's app bar in step with the navigation graph. On every destination change it
 * first asks AdsManager for a due native ad. Then it shows the logo on the main parent screen, and
 * a back icon with the app name on every other screen.
 */
package app.listeners

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.billing.BillingHelper
import com.android.gpsnavigation.activities.MainActivity
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import veltelix.app.ads.AdsManager

internal class MainNavigationListener(private val activity: MainActivity) :
    NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        showNativeIfDue()

        val currentDestination = destination.id

        // Check if it's the mainParentFragment in the navigation graph
        if (currentDestination == R.id.mainParentFragment) {

            // mainParentFragment is the current destination
            activity.binding.appBar.logo.visibility = View.VISIBLE
            activity.binding.appBar.backIcon.visibility = View.GONE
            // The premium animation is shown only to users that BillingHelper does not report as
            // premium. On other destinations it is left untouched.
            if (BillingHelper.isPremium()) {
                activity.binding.appBar.premiumAnimation.visibility = View.GONE
            } else {
                activity.binding.appBar.premiumAnimation.visibility = View.VISIBLE
            }
        } else {
            activity.binding.appBar.logo.visibility = View.GONE
            activity.binding.appBar.backIcon.visibility = View.VISIBLE
            // The title is set only on this branch, so the main screen keeps whatever text it had
            // last.
            activity.binding.appBar.title.text = activity.getString(R.string.app_name)
        }
    }

    private fun showNativeIfDue() {
        AdsManager.showNativeIfDue(activity) { }
    }
}
