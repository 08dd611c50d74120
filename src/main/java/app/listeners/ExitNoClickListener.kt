/*
 * Logs the ExitNo_Clicked analytics event and closes the shared exit dialog on MainActivity.
 * exitDialog must be set before any click, because the !! throws otherwise.
 */
package app.listeners

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import android.view.View
import com.android.gpsnavigation.activities.MainActivity

internal class ExitNoClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        val analytics = lazy { FirebaseAnalytics.getInstance(MainActivity.ctx) }
        val bundle = Bundle()
        analytics.value.logEvent("ExitNo_Clicked", bundle)
        MainActivity.exitDialog!!.dismiss()
    }
}
