/*
 * Decides, after a purchase-history query, whether the lifetime product was bought. If it was, a
 * listener is notified; if not, a subscription query is started. Product ids come only from the
 * first record's JSON. A match returns early, while any other outcome falls through to the billing
 * client's 30-second query. Each failure path there hands an error result to the same l0_2
 * callback. The instance side holds an identity transform and a bundle factory chosen by `kind`.
 */
package app.callbacks

import android.os.Bundle
import android.text.TextUtils
import app.billing.BillingHelper
import billing.PurchasesQueryCallable
import billing.QueryTimeoutRunnable
import com.android.billingclient.api.PurchaseHistoryRecord
import com.applovin.exoplayer2.ak_2
import com.applovin.exoplayer2.l0_2
import veltelix.app.ads.AdsManager

class PurchaseHandler(val kind: Int) : DoubleTransform, com.applovin.exoplayer2.g_2.a_2 {

    override fun transform(x: Double): Double = x

    /**
     * Kind 1 builds ak_2 from the bundle, and every other kind delegates to b_2.b.
     */
    override fun fromBundle(bundle: Bundle): com.applovin.exoplayer2.g_2 = when (kind) {
        1 -> ak_2(bundle)
        else -> com.applovin.exoplayer2.m.b_2.b(bundle)
    }

    companion object {
        @JvmStatic
        fun acknowledgePurchases(
            billingResult: com.android.billingclient.api.c_2,
            purchases: List<*>?
        ) {
            // Only result code 0 inspects the list. Any other code, or a null or empty list, skips
            // straight to the subscription query.
            if (billingResult.a == 0) {

                val list = purchases as List<PurchaseHistoryRecord>?

                if (!list.isNullOrEmpty()) {

                    val purchase = list[0]
                    val productIds = mutableListOf<String>()


                    // A "productIds" array takes precedence over a single "productId". For
                    // example, {"productIds":["a","lem_lifetime_payment"]} yields [a,
                    // lem_lifetime_payment], which matches below.
                    if (purchase.c.has("productIds")) {
                        val ids = purchase.c.optJSONArray("productIds")
                        if (ids != null) {
                            for (i in 0 until ids.length()) {
                                productIds.add(ids.optString(i))
                            }
                        }
                    } else if (purchase.c.has("productId")) {
                        productIds.add(purchase.c.optString("productId"))
                    }


                    if (productIds.contains("lem_lifetime_payment")) {

                        // The listener is called only when one is set and the ad config is not
                        // already premium. In every case the return skips the subscription query.
                        if (BillingHelper.purchaseListener != null && !AdsManager.adConfig.premium) {
                            BillingHelper.purchaseListener.onLifetimePurchase()
                        }
                        return
                    }
                }
            }

            // No lifetime purchase found: query the subscriptions instead
            val client = BillingHelper.billingClient as com.android.billingclient.api.a_2
            // The same listener instance goes to both the query callable and the timeout runnable.
            val listener = l0_2(8)
            // Each failure branch passes a distinct number (2, 50 or 25), along with 9 and the
            // error result, to f_3. It then hands that same result to l0_2.b.
            if (!client.b()) {
                val notReady = com.android.billingclient.api.e_2.l
                client.f_3.a(com.bumptech.glide.manager.f.s(2, 9, notReady))
                l0_2.b(notReady, com.google.android.gms.internal.play_billing.b_2.g)
            } else if (TextUtils.isEmpty("subs")) {
                com.google.android.gms.internal.play_billing.u_2.e("BillingClient", "Please provide a valid product type.")
                val invalidType = com.android.billingclient.api.e_2.g
                client.f_3.a(com.bumptech.glide.manager.f.s(50, 9, invalidType))
                l0_2.b(invalidType, com.google.android.gms.internal.play_billing.b_2.g)
            } else if (client.g(
                    PurchasesQueryCallable(client, listener),
                    30000L,
                    QueryTimeoutRunnable(client, 0, listener),
                    client.c()
                ) == null
            ) {
                // A null from the scheduling call means the query did not start, so the error
                // result comes from client.e().
                val failure = client.e()
                client.f_3.a(com.bumptech.glide.manager.f.s(25, 9, failure))
                l0_2.b(failure, com.google.android.gms.internal.play_billing.b_2.g)
            }
        }
    }
}
