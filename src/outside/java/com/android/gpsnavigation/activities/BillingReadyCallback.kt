package com.android.gpsnavigation.activities

import app.billing.BillingHelper
import callbacks.BillingResponseListener
import com.android.billingclient.api.a_2
import com.android.billingclient.api.e_2
import com.bumptech.glide.manager.f
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.p0_2
import m5.c0_2
import m5.s_2

/**
 * Runs after billing setup. The initialized flag is never read, so the purchase query and product
 * loading run whatever the setup result.
 */
object BillingReadyCallback : (Boolean) -> Unit {
    override fun invoke(initialized: Boolean) {

        val billingClientResult = BillingHelper.billingClient

        val responseListener = BillingResponseListener(3)
        val client = billingClientResult as a_2

        // Query the existing purchases; report a failure result when the query cannot run
        if (!client.b()) {
            val disconnected = e_2.l
            client.f_3.a(f.s(2, 11, disconnected))
            responseListener.a(disconnected, null)
        } else if (client.g(c0_2(client, responseListener), 30000L, s_2(client, 0, responseListener), client.c()) == null) {
            val c_ = client.e()
            client.f_3.a(f.s(25, 11, c_))
            responseListener.a(c_, null)
        }

        // Product loading starts on p0_2.b even when one of the failure branches above has already
        // reported.
        CoroutineScope(p0_2.b).launch(block = BillingProductLoader(null))

    }

}
