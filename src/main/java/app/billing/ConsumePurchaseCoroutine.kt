/*
 * Wraps a consume request as a suspend function run against the shared billing client.
 */
package app.billing

import com.android.billingclient.api.ConsumeParams
import kotlinx.coroutines.CoroutineScope

class ConsumePurchaseCoroutine(private val consumeParams: ConsumeParams) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val billingClient = BillingHelper.billingClient
        // The empty callback discards the result and token.
        billingClient.consumeAsync(consumeParams) { _, _ -> }
    }
}
