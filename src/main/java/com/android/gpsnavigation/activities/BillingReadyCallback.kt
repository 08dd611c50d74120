package com.android.gpsnavigation.activities

import app.billing.BillingHelper
import app.billing.PurchaseHistoryListener
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Runs after billing setup. The initialized flag is never read, so the purchase query and product
 * loading run whatever the setup result.
 */
object BillingReadyCallback : (Boolean) -> Unit {
    override fun invoke(initialized: Boolean) {

        val billingClientResult = BillingHelper.billingClient

        val responseListener = PurchaseHistoryListener()

        // Query the existing purchases; report a failure result when the query cannot run
        billingClientResult.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, responseListener)

        // Product loading starts on the IO dispatcher even when one of the failure branches above has already
        // reported.
        CoroutineScope(Dispatchers.IO).launch { BillingProductLoader.load() }

    }

}
