package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener

/**
 * Reads the purchase history asked for after billing setup: when its latest record is the
 * lifetime product, the purchase listener is told the user has paid. Any failure result or
 * empty history leaves the user unpaid.
 */
class PurchaseHistoryListener : PurchaseHistoryResponseListener {
    override fun onPurchaseHistoryResponse(result: BillingResult, records: MutableList<PurchaseHistoryRecord>?) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) return
        val latest = records?.firstOrNull() ?: return
        if (latest.skus.contains("lem_lifetime_payment") && BillingHelper.hasPurchaseListener()) {
            BillingHelper.purchaseListener.onPurchased()
        }
    }
}
