/*
 * Starts the intent that buildIntent makes for the given activity, and ignores the Boolean
 * argument.
 */
package app.ui.listeners

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

class LaunchActivityAction(activity: AppCompatActivity) : (Boolean) -> Unit {
    private val context: Context = activity

    override fun invoke(enabled: Boolean) {
        context.startActivity(buildIntent(context))
    }
}
