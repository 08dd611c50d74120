package pm

/** Told by BillingHelper when a purchase of the premium product has gone through. */
interface PurchaseListener {
    fun onPurchased()
}
