/*
 * Runs after the splash screen's consent form is dismissed and decides the next screen. It logs
 * the start click first. It then opens the permission activity when location and storage access
 * are all missing, and otherwise lets AdsNavigator move on to MainActivity.
 */
package app.listeners

import com.google.firebase.analytics.FirebaseAnalytics
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import app.ui.listeners.AdsNavigator
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.activities.RoutePermissionActivity
import com.android.gpsnavigation.activities.SplashActivity
import adsupport.ConsentManager
import veltelix.app.ads.AdsManager

internal class StartPermissionListener(private val activity: SplashActivity) : ConsentManager.DismissListener {
    /**
     * formError is never read, so a failed consent form leads to the same navigation as a
     * completed one.
     */
    override fun onConsentFormDismissed(formError: String?) {

        Log.d("eventKey", "Start_ButtonClicked")
        val analytics = lazy { FirebaseAnalytics.getInstance(activity) }
        val bundle = Bundle()
        analytics.value.logEvent("Start_ButtonClicked", bundle)

        // The permission screen is opened only when none of these permissions is granted
        if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != 0
            && ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != 0
            && ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != 0
            && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0
        ) {
            val intent = Intent(activity, RoutePermissionActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        } else {
            // With the permissions granted the dashboard comes next.
            AdsNavigator.navigate(activity, MainActivity::class.java)
        }
    }
}
