package app.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import kotlinx.coroutines.CoroutineScope

class AcknowledgePurchaseCoroutine(private val paramsBuilder: AcknowledgePurchaseParams.Builder) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The shared client is read when invoked, not at construction.
        val currentClient = BillingHelper.billingClient
        // Throws when no purchase token was set on the builder
        val params = paramsBuilder.build()

        // Returns once the request is queued, without waiting for the acknowledgement.
        currentClient.acknowledgePurchase(params) { }
    }
}
