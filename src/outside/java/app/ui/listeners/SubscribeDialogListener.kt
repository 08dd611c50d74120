package app.ui.listeners

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import com.android.gpsnavigation.GpsNavigation
import com.google.firebase.analytics.FirebaseAnalytics
import app.billing.BillingHelper

class SubscribeDialogListener(private val navigation: GpsNavigation) : DialogInterface.OnClickListener {
    /**
     * The subscribe click is logged as an analytics event before the premium dialog opens. The
     * dialog's Boolean result is ignored.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val context = navigation.Z()
        Log.d("eventKey", "Premium_dialog_subscribe")
        val analytics = com.applovin.exoplayer2.a.p_2.d(context)
        val bundle = Bundle()
        (analytics.value as FirebaseAnalytics).a(bundle, "Premium_dialog_subscribe")
        BillingHelper.Actions.showPremiumDialog(navigation.Z(), BooleanNoOpAction.instance)
    }
}
