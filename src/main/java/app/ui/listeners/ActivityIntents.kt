package app.ui.listeners

import android.content.Context
import android.content.Intent
import com.android.gpsnavigation.activities.MainActivity

/**
 * The intent the launch actions start: the dashboard, where the app's screens begin.
 */
internal fun buildIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
