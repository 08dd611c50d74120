/*
 * Reports billing connection state through onResult and, once setup succeeds, requests product
 * details for one in-app product and two subscriptions. Setup completion always reports true,
 * whatever the response code; a disconnect reports false.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

internal class BillingSetupListener(private val onResult: (Boolean) -> Unit) : BillingClientStateListener {
    override fun onBillingSetupFinished(result: BillingResult) {
        // Called before the response code is checked, so a failed setup still reports true.
        onResult.invoke(true)
        // Zero is the library's OK response code; any other code skips the product queries.
        if (result.responseCode == 0) {
            // Blocks the calling thread until both product detail queries have been issued
            runBlocking {
                val inAppBuilder =
                    SkuDetailsParams.newBuilder().apply {
                        setSkusList(listOf("lem_lifetime_payment"))
                        setType(BillingClient.SkuType.INAPP)
                    }

                val subsBuilder =
                    SkuDetailsParams.newBuilder().apply {
                        setSkusList(listOf("ct_monthly_subscription", "ct_yearly_subscription"))
                        setType(BillingClient.SkuType.SUBS)
                    }
                // The builders are passed unbuilt, so the coroutine calls build().
                val queryProductDetailsCoroutine = QueryProductDetailsCoroutine(inAppBuilder, subsBuilder)
                withContext(Dispatchers.IO, queryProductDetailsCoroutine)
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        onResult.invoke(false)
    }
}
