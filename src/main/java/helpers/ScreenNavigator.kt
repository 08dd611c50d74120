package helpers

import android.app.Activity
import android.content.Intent
import com.android.gpsnavigation.activities.MainActivity

/** Moves on from the permission screen once its permissions are settled. */
object ScreenNavigator {
    /**
     * With a permission still pending the screen stays, so it can ask again; otherwise the
     * dashboard opens as the task's new root and the permission screen closes.
     */
    fun navigateNext(activity: Activity, hasPendingPermission: Boolean) {
        if (hasPendingPermission) return
        activity.startActivity(
            Intent(activity, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
        activity.finish()
    }
}
