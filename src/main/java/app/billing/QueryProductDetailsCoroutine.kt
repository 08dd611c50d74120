/*
 * Builds the in-app and subscription detail requests and sends both on the shared billing client,
 * in-app first.
 */
package app.billing

import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.CoroutineScope

class QueryProductDetailsCoroutine(
    private val inAppParams: SkuDetailsParams.Builder,
    private val subsParams: SkuDetailsParams.Builder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val instance = BillingHelper.billingClient
        // Both queries are asynchronous with empty callbacks, so invoke returns once they are
        // sent.
        instance.querySkuDetailsAsync(inAppParams.build()) { _, _ -> }
        val instance2 = BillingHelper.billingClient
        instance2.querySkuDetailsAsync(subsParams.build()) { _, _ -> }
    }
}
