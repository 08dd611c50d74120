/*
 * Starts the buildIntent activity with an AD_SHOW extra of "NO", and ignores the Boolean argument.
 */
package app.ui.listeners

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class LaunchActivityWithoutAdAction(activity: AppCompatActivity) : (Boolean) -> Unit {
    private val context: Context = activity

    override fun invoke(enabled: Boolean) {
        context.startActivity(buildIntent(context).apply {
            putExtra("AD_SHOW", "NO")
            // CLEAR_TOP reuses an existing instance of the target in the task rather than stacking
            // a new one on top of it.
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            )
        })
    }
}
