package app.ui.listeners

import android.app.Activity
import android.content.Intent

/**
 * Opens the screen that follows the start flow, in a fresh task like the permission screen.
 */
object AdsNavigator {
    fun navigate(activity: Activity, screen: Class<*>) {
        val intent = Intent(activity, screen)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }
}
