package app.listeners

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import com.android.gpsnavigation.activities.MainActivity

internal class ExitNoClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        val analytics = a_2.e("eventKey", "ExitNo_Clicked", MainActivity.appContext())
        val bundle = Bundle()
        analytics.value.a(bundle, "ExitNo_Clicked")
        // exitDialog must be set when this runs. The event is recorded before the dialog is
        // dismissed.
        MainActivity.exitDialog!!.dismiss()
    }
}
