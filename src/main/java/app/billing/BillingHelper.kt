/*
 * Wraps Play Billing for a single premium (no-ads) product and two subscriptions, all through
 * static state in the companion object. A screen must assign billingClient before handlePurchase
 * or launchBillingFlow runs, and may set purchaseListener to be told when a purchase is confirmed.
 * showPremiumDialog starts the billing flow with the stored skuDetails, and handlePurchase takes
 * each returned purchase through acknowledgement and consumption. The premium flag lives in
 * AdsManager.adConfig, and a separate dialog shows the privacy page in a WebView.
 */
package app.billing

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ProgressBar
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import veltelix.app.ads.AdsManager
import veltelix.app.ads.NativeAdHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import databinding.DialogPremiumBinding
import pm.PurchaseListener

class BillingHelper {

    companion object {

        /**
         * Optional: every call site checks isInitialized first, so a missing listener is skipped
         * rather than throwing.
         */
        lateinit var purchaseListener: PurchaseListener
        /**
         * Product shown and bought by the premium dialog; while null, its price text is left as
         * laid out and both buy buttons do nothing.
         */
        var skuDetails: SkuDetails? = null
        /**
         * Must be assigned before handlePurchase or launchBillingFlow, or reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var billingClient: BillingClient

        /** Whether a screen has set the purchase listener yet. */
        fun hasPurchaseListener(): Boolean = ::purchaseListener.isInitialized

        /** The premium (no-ads) state the ad gates read: unpaid until a purchase is recorded. */
        @JvmStatic
        fun isPremium(): Boolean = AdsManager.adConfig.isPremium

        /** Records the premium state once a purchase has gone through. */
        @JvmStatic
        fun setPremium(premium: Boolean) {
            AdsManager.adConfig.isPremium = premium
        }

        suspend fun handlePurchase(purchase: Purchase) {
            Log.i("MyPurchase", "handlePurchase:Order id ${purchase.orderId}")
            Log.i("MyPurchase", "handlePurchase:Package name ${purchase.packageName}")

            // Set only for a recognised product in PURCHASED state; below it only picks which
            // message is logged.
            var purchaseCompleted = false
            val sku = "lem_lifetime_payment".lowercase()
            val skuYearlyLocale = "ct_yearly_subscription".lowercase()
            val skuMonthlyLocale = "ct_monthly_subscription".lowercase()
            // Matching needs an exact id string in purchase.skus; a purchase of any other product
            // skips acknowledgement but is still consumed below.
            if (purchase.skus.contains(sku) ||
                purchase.skus.contains(skuYearlyLocale) ||
                purchase.skus.contains(skuMonthlyLocale)
            ) {
                // PENDING and other states fall through with purchaseCompleted still false.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    purchaseCompleted = true

                    // The listener fires on both branches, so a purchase that was already
                    // acknowledged is still reported as a success.
                    if (!purchase.isAcknowledged) {
                        Log.i("MyKey", "handlePurchase: Acknowleding purchase")
                        val params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                        // acknowledgePurchase is asynchronous, so this block returns once the
                        // request is issued; onPurchased runs later in its callback, possibly
                        // after consumeAsync below has been started.
                        withContext(Dispatchers.IO) {
                            billingClient.acknowledgePurchase(params.build()) { result ->
                            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                                Log.i("MyKey", "handlePurchase: User is premium now")
                                Log.d("MyPurchase", "complete: ")
                                if (::purchaseListener.isInitialized) {
                                    purchaseListener.onPurchased()
                                }
                            }
                            }
                        }
                    } else {
                        Log.i("MyKey", "handlePurchase: Purchase is already acknowledged")
                        if (::purchaseListener.isInitialized) {
                            purchaseListener.onPurchased()
                        }
                    }
                }
            }

            if (!purchaseCompleted) {
                if (purchase.skus.contains(skuYearlyLocale) ||
                    purchase.skus.contains(skuMonthlyLocale)
                ) {
                    // Pending is only reported for the two subscriptions; a pending lifetime
                    // purchase is logged as "No purchase yet".
                    if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                        Log.i("MyKey", "handlePurchase: Pending")
                    } else {
                        Log.i("MyKey", "handlePurchase: No purchase yet")
                    }
                } else {
                    Log.i("MyKey", "handlePurchase: No purchase yet")
                }
            }

            // The purchase is consumed in every case
            val params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            withContext(Dispatchers.IO) {
                // The consume result is ignored, so a failure here is not reported.
                billingClient.consumeAsync(params) { _, _ -> }
            }
        }

        /**
         * details comes from the caller; the premium dialog always passes the stored skuDetails.
         */
        fun launchBillingFlow(activity: Activity, details: SkuDetails) {
            billingClient.launchBillingFlow(
                activity,
                BillingFlowParams.newBuilder().setSkuDetails(details).build()
            )
        }

        /**
         * closed is only called, with false, from the close button; the buy buttons neither
         * dismiss the dialog nor call it.
         */
        fun showPremiumDialog(context: Context, closed: (Boolean) -> Unit) {
            val dialogBinding = DialogPremiumBinding.inflate(
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            )

            val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
                // Not cancelable, so Back cannot close the dialog and the close button is the only
                // way out.
                setCancelable(false)
                setContentView(dialogBinding.root)
            }

            NativeAdHost.eventListener.logEvent("Premium_Shown")
            // Makes the close button visible 2000 ms after the dialog is built, even if the dialog
            // is dismissed before that.
            Handler(Looper.getMainLooper()).postDelayed({
                dialogBinding.close.visibility = View.VISIBLE
            }, 2_000)

            skuDetails?.price?.apply {
                dialogBinding.tvPrice.text = "$this are deducted at once & you can enjoy lifetime free ads version"
            }

            dialogBinding.close.setOnClickListener {
                dialog.dismiss()
                closed(false)
            }

            dialogBinding.continueToBuy.setOnClickListener {
                // context must be an Activity or this cast throws ClassCastException.
                skuDetails?.let { launchBillingFlow(context as Activity, it) }
            }
            // Restore starts the same purchase flow as continueToBuy, not a query of existing
            // purchases.
            dialogBinding.restorePurchase.setOnClickListener {
                skuDetails?.let { launchBillingFlow(context as Activity, it) }
            }
            dialog.show()

            // Set the dialog's window background color to transparent
            dialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        }

        fun showPrivacyDialog(context: Context) {
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.route_privacy_dialog)
            // Fills the screen, and the transparent drawable leaves any framing to the layout.
            dialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val webView: WebView = dialog.findViewById(R.id.webview_privacy)
            val progress_webview: ProgressBar = dialog.findViewById(R.id.progress_webview)
            webView.loadUrl("https://privacy-policy.example/home")
            webView.webViewClient = object : WebViewClient() {
                // Can run more than once, for example on redirects; each time it shows the WebView
                // and hides the spinner.
                override fun onPageFinished(view: WebView?, url: String?) {
                    webView.visibility = View.VISIBLE
                    progress_webview.visibility = View.GONE
                }
            }
            val back_privacy: ImageButton = dialog.findViewById(R.id.back_privacy)
            // Back only dismisses; the WebView is not stopped first.
            back_privacy.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
    }
}
