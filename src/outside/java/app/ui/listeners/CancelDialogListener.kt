package app.ui.listeners

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import com.android.gpsnavigation.GpsNavigation
import com.google.firebase.analytics.FirebaseAnalytics

class CancelDialogListener(private val navigation: GpsNavigation) : DialogInterface.OnClickListener {
    /**
     * The cancel is logged through the same analytics path as the subscribe button, then the
     * dialog is dismissed if it is not null.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val context = navigation.Z()
        Log.d("eventKey", "Premium_dialog_cancel")
        val analytics = com.applovin.exoplayer2.a.p_2.d(context)
        val bundle = Bundle()
        (analytics.value as FirebaseAnalytics).a(bundle, "Premium_dialog_cancel")
        dialog?.dismiss()
    }
}
