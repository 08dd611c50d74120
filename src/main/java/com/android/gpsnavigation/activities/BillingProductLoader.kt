/*
 * Prepares one SKU query for a one-time purchase and one for two subscriptions, then hands both
 * builders to QueryProductDetailsCoroutine on the IO dispatcher.
 */
package com.android.gpsnavigation.activities

import app.billing.QueryProductDetailsCoroutine
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BillingProductLoader {
    suspend fun load() {
        val inAppSkuList = ArrayList<String>()
        inAppSkuList.add("lem_lifetime_payment")

        // One-time product: a single SKU typed INAPP.
        val inAppSkuDetailParams = SkuDetailsParams.newBuilder()
        inAppSkuDetailParams.setSkusList(inAppSkuList)
        inAppSkuDetailParams.setType(BillingClient.SkuType.INAPP)

        // Subscriptions need their own builder, since each SkuDetailsParams holds a single SKU
        // type.
        val subsParams = SkuDetailsParams.newBuilder()
        val subscriptions = ArrayList<String>()
        subscriptions.add("ct_monthly_subscription")
        subscriptions.add("ct_yearly_subscription")
        subsParams.setSkusList(subscriptions)
        subsParams.setType(BillingClient.SkuType.SUBS)

        // Suspends the caller until the block ends; load ignores the block's result.
        withContext(Dispatchers.IO) {
            QueryProductDetailsCoroutine(inAppSkuDetailParams, subsParams)
        }
    }
}
