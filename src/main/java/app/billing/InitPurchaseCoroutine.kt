/*
 * Wraps one Purchase in a suspend function so that it can be run as a coroutine block.
 */
package app.billing

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope

class InitPurchaseCoroutine(private val purchase: com.android.billingclient.api.Purchase) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Delegates the whole purchase to BillingHelper.handlePurchase.
        BillingHelper.handlePurchase(purchase)
    }
}
