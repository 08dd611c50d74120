package app.listeners

import android.view.View
import com.android.gpsnavigation.activities.MainActivity
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import veltelix.app.ads.AdsManager
import v3.i_2
import v3.t_2

internal class MainNavigationListener(private val activity: MainActivity) :
    i_2.b_2 {
    override fun a(
        controller: i_2,
        destination: t_2
    ) {
        // Runs on every destination change, before the app bar is updated, whatever the
        // destination is.
        showNativeIfDue()

        val currentDestination = destination.j

        // Check if it's the mainParentFragment in the navigation graph
        if (currentDestination == R.id.mainParentFragment) {

            // mainParentFragment is the current destination
            activity.binding.appBar.logo.visibility = View.VISIBLE
            activity.binding.appBar.backIcon.visibility = View.GONE
            if (com.bumptech.glide.manager.f.i().a()) {
                activity.binding.appBar.premiumAnimation.visibility = View.GONE
            } else {
                activity.binding.appBar.premiumAnimation.visibility = View.VISIBLE
            }
        } else {
            // Off the main destination only the logo, back icon and title change. premiumAnimation
            // keeps whatever visibility it last had.
            activity.binding.appBar.logo.visibility = View.GONE
            activity.binding.appBar.backIcon.visibility = View.VISIBLE
            activity.binding.appBar.title.text = activity.getString(R.string.app_name)
        }
    }

    private fun showNativeIfDue() {
        AdsManager.showNativeIfDue(activity) { }
    }
}
