/*
 * Decides when full-screen and native ads are shown across the app, using the five interstitial
 * slots and five native slots held in AdRegistry. Each display call first checks premium status
 * and the counters in adConfig. It then shows the first filled slot, opens a premium upsell
 * dialog, or reports false through the caller's callback, and in each case requests loads for
 * slots that are not already loading. Native layouts that cannot be filled yet get a shimmer
 * placeholder and are queued in pendingLayouts. Each emission of nativeAdLiveData fills the oldest
 * queued layout, and a timed remover clears placeholders that were never filled. Lifecycle resume
 * events, network changes and ad load events all feed the same shared flags and counters in one
 * process-wide companion object.
 */
package veltelix.app.ads

import adevents.AdsEventListener
import admodel.AdConfig
import app.ads3.PendingNativeToLoad
import adsupport.ConsentManager
import adsupport.NetworkMonitor
import adtypes.AdPriority
import adtypes.AdsEvent
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.billing.BillingHelper
import app.billing.DialogCloseListener
import app.listeners.MultiClickListener
import com.google.android.gms.ads.nativead.NativeAd
import databinding.DialogPremiumBinding
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.map.liveearth.ActionClickListener

/**
 * Has no instance members; every field and method lives in the companion object, so all callers
 * share one set of ad state for the whole process.
 */
class AdsManager {

    /**
     * Implementing both listener interfaces lets the companion itself be handed to a
     * NetworkMonitor and to a lifecycle as the observer. Its init block runs on first access and
     * must run on the main thread, because LiveData.observeForever asserts that.
     */
    companion object : NetworkMonitor.Listener, LifecycleEventObserver {

        var adsEnabled: Boolean = true

        /**
         * Read by the resume handler, the nativeAdLiveData observer, the permission check and the
         * reconnect logic; while it is null those paths do nothing, so queued layouts are not
         * filled.
         */
        var currentActivity: Activity? = null

        /**
         * Whether the current activity still lacks one of the location permissions that the app
         * asks for; with no current activity nothing is pending.
         */
        fun getHasPendingPermission(): Boolean {
            val activity = currentActivity ?: return false
            // Any single missing grant counts as pending; for example, coarse granted and fine
            // denied still returns true.
            return listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .any { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        }

        /**
         * Set by onActivityVisible on each multiple of adConfig.interstitialFrequency and cleared
         * by showNativeIfDue at the end of every call, whatever the outcome.
         */
        var interstitialDue: Boolean = false
        /**
         * Latches on the first call to showInterstitialIfDue or showInterstitialFragment, or on a
         * non-upsell showAppOpenAd; once true, showAppOpenAd always reports false and the IfDue
         * paths start counting.
         */
        var initialAdShown: Boolean = false
        /**
         * Shared by onActivityVisible and the counting branches of showInterstitialIfDue and
         * showInterstitialFragment, so each of those calls moves the same schedule forward.
         */
        var showCounter: Int = 0
        /**
         * Compared against adConfig.frequencyThreshold in hasExceededLimit.
         */
        var frequencyLimit: Int = 0
        /**
         * While this is at or above adConfig.nativeAdsThreshold, both attachNativeAd variants
         * return without touching the layout.
         */
        var noAdsCounter: Int = 0
        /**
         * Once this reaches adConfig.interstitialThreshold, every interstitial entry point falls
         * back to the premium dialog instead of showing a loaded ad.
         */
        var interstitialCooldownCount: Int = 0
        /**
         * One-shot latches: each starts true and is cleared when its readiness event is first sent
         * to adEventListener, so each event fires once until resetState sets them back.
         */
        var firstNativeAwaiting = true
        var firstInterstitialAwaiting = true

        /**
         * Native readiness inputs: the flag latches once a HIGH priority native event reports
         * enabled, and the count grows with every native event of any priority.
         */
        var highPriorityNativeLoaded = false
        var nativeEventCount = 0

        /**
         * Interstitial counterparts of the native readiness inputs; onInterstitialEvent updates
         * them and also reads the native pair.
         */
        var highPriorityInterstitialLoaded = false
        var interstitialEventCount = 0

        /**
         * Requests handled on the next ON_RESUME: the refresh flag re-attaches a native ad into
         * NativeAdHost.containerRef, and the show flag loads a banner into
         * NativeAdHost.bannerContainerRef.
         */
        var pendingNativeRefresh: Boolean = false
        var pendingNativeShow: Boolean = false

        /**
         * FIFO queue of layouts waiting for a native ad. The attach methods append with offer and
         * the nativeAdLiveData observer takes the oldest with poll; duplicate checks rely on
         * PendingNativeToLoad equality.
         */
        val pendingLayouts = LinkedList<PendingNativeToLoad>()
        var adEventListener: AdsEventListener? = null
        var placementName: String = ""
        var networkMonitor: NetworkMonitor? = null

        // LiveData
        val nativeAdLiveData = MutableLiveData<NativeAd>()

        // Config
        var adConfig: AdConfig = AdConfig(0)

        /**
         * Must be assigned before a connected network callback runs, because reading an
         * uninitialized lateinit property throws.
         */
        lateinit var consentManager: ConsentManager

        /**
         * Requests a load for each empty slot, five native and then five interstitial. It tests
         * only whether a slot is null, not the isLoading flags the display paths check. The empty
         * completion lambdas mean the caller never waits for a load.
         */
        fun ensureAdsLoaded(activity: Activity) {
            if (AdRegistry.nativeAd1 == null) {
                AdRegistry.loadNativeAd1(activity) {}
            }
            if (AdRegistry.nativeAd2 == null) {
                AdRegistry.loadNativeAd2(activity) {}
            }
            if (AdRegistry.nativeAd3 == null) {
                AdRegistry.loadNativeAd3(activity) {}
            }
            if (AdRegistry.nativeAd4 == null) {
                AdRegistry.loadNativeAd4(activity) {}
            }
            if (AdRegistry.nativeAd5 == null) {
                AdRegistry.loadNativeAd5(activity) {}
            }
            if (AdRegistry.interstitialAd1 == null) {
                AdRegistry.loadInterstitialAd1(activity) {}
            }
            if (AdRegistry.interstitialAd2 == null) {
                AdRegistry.loadInterstitialAd2(activity) {}
            }
            if (AdRegistry.interstitialAd3 == null) {
                AdRegistry.loadInterstitialAd3(activity) {}
            }
            if (AdRegistry.interstitialAd4 == null) {
                AdRegistry.loadInterstitialAd4(activity) {}
            }
            if (AdRegistry.interstitialAd5 == null) {
                AdRegistry.loadInterstitialAd5(activity) {}
            }
        }

        /**
         * Empties every ad slot and registry counter and returns the readiness flags and counters
         * to their starting values. It leaves noAdsCounter, interstitialCooldownCount,
         * frequencyLimit, the pending flags, pendingLayouts, adConfig and currentActivity
         * unchanged. It also nulls adEventListener, so a listener must be set again before the
         * next readiness event.
         */
        fun resetState() {
            AdRegistry.nativeAd1 = null
            AdRegistry.nativeAd2 = null
            AdRegistry.nativeAd3 = null
            AdRegistry.nativeAd4 = null
            AdRegistry.nativeAd5 = null
            AdRegistry.loadedNativeAd = null
            AdRegistry.interstitialAd1 = null
            AdRegistry.interstitialAd2 = null
            AdRegistry.interstitialAd3 = null
            AdRegistry.interstitialAd4 = null
            AdRegistry.interstitialAd5 = null
            AdRegistry.requestCount = 0
            AdRegistry.retryCount = 0
            AdRegistry.shownCount = 0

            showCounter = 0
            adEventListener = null
            interstitialDue = false
            initialAdShown = false
            adsEnabled = true
            highPriorityNativeLoaded = false
            nativeEventCount = 0
            firstNativeAwaiting = true
            highPriorityInterstitialLoaded = false
            interstitialEventCount = 0
            firstInterstitialAwaiting = true
        }

        /**
         * Each visible activity tops up empty slots and advances the shared showCounter.
         * adConfig.interstitialFrequency must be non-zero, because it divides the counter.
         */
        fun onActivityVisible(activity: Activity) {
            ensureAdsLoaded(activity)
            // Example: with frequency 3 and the counter at 5, this raises it to 6 and the
            // remainder 0 marks an interstitial as due.
            showCounter++
            if (showCounter % adConfig.interstitialFrequency == 0) {
                interstitialDue = true
            }
        }

        /**
         * True while adConfig.frequencyThreshold is strictly greater than frequencyLimit; with
         * threshold 2 and limit 2 it returns false.
         */
        fun hasExceededLimit(): Boolean = adConfig.frequencyThreshold > frequencyLimit

        /**
         * True if any of the five interstitial slots holds an ad; the display paths use it to
         * choose between the cascade and the upsell dialog.
         */
        fun hasInterstitialLoaded(): Boolean =
            AdRegistry.interstitialAd1 != null ||
                    AdRegistry.interstitialAd2 != null ||
                    AdRegistry.interstitialAd3 != null ||
                    AdRegistry.interstitialAd4 != null ||
                    AdRegistry.interstitialAd5 != null

        /**
         * Same test for the five native slots; when true, attachNativeAd fills the layout at once
         * instead of queuing it.
         */
        fun hasNativeLoaded(): Boolean =
            AdRegistry.nativeAd1 != null ||
                    AdRegistry.nativeAd2 != null ||
                    AdRegistry.nativeAd3 != null ||
                    AdRegistry.nativeAd4 != null ||
                    AdRegistry.nativeAd5 != null

        /**
         * Reports false at once when adConfig.isPremium is set. Otherwise it opens an inline
         * premium dialog if nothing is loaded or the cooldown count has reached
         * adConfig.interstitialThreshold, and shows the lowest-numbered filled slot if not. Every
         * non-premium path requests loads only for slots whose isLoading flag is clear.
         */
        fun showInterstitial(activity: Activity, callback: (Boolean) -> Unit) {
            val showAdsEnabled = adConfig.isPremium
            if (showAdsEnabled) {
                callback(false)
            } else if (!hasInterstitialLoaded() || adConfig.interstitialThreshold <= interstitialCooldownCount) {
                // Premium upsell
                val dialogCallback: (Boolean) -> Unit = { value -> callback(value) }
                // Example: threshold 3 with interstitialCooldownCount 3 lands here even when slots
                // are loaded, because the test is less-than-or-equal. The caller's callback
                // reaches this dialog only through the close button's listener.
                val layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                        as LayoutInflater
                val itemDiaPremiumBinding = DialogPremiumBinding.inflate(layoutInflater)
                // The full-screen theme plus setCancelable(false) means back presses do not
                // dismiss the dialog, which leaves the buttons wired below as the only ways to act
                // on it.
                val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                dialog.setCancelable(false)
                dialog.setContentView(itemDiaPremiumBinding.root)

                // After two seconds on the main looper, the dialog content is set visible,
                // whatever visibility the inflated layout had.
                Handler(Looper.getMainLooper()).postDelayed({
                    itemDiaPremiumBinding.root.visibility = View.VISIBLE
                }, 2000)

                // The price text is replaced only when billing details are already available;
                // otherwise the text stays as inflated.
                val price = BillingHelper.skuDetails?.price
                if (price != null) {
                    val displayPrice = price +
                            " are deducted at once &amp; you can enjoy lifetime free ads version"
                    itemDiaPremiumBinding.tvPrice.setText(displayPrice)
                }

                // Handlers
                itemDiaPremiumBinding.close.setOnClickListener(DialogCloseListener(dialog, dialogCallback))
                itemDiaPremiumBinding.continueToBuy.setOnClickListener(ActionClickListener(activity, 3))
                itemDiaPremiumBinding.restorePurchase.setOnClickListener(MultiClickListener(activity, 5))

                dialog.show()

                // The window is read after show(), and its decor view background is made
                // transparent so only the dialog content is drawn.
                val window = dialog.window
                if (window != null) {
                    val decorView = window.decorView
                    decorView?.setBackgroundColor(Color.TRANSPARENT)
                }

                // Requests all five slots, skipping those already loading, because this branch is
                // reached both when every slot is empty and when the cooldown was hit with ads
                // still loaded.
                if (!AdRegistry.isInterstitialAd1Loading) {
                    AdRegistry.loadInterstitialAd1(activity) {}
                }
                if (!AdRegistry.isInterstitialAd2Loading) {
                    AdRegistry.loadInterstitialAd2(activity) {}
                }
                if (!AdRegistry.isInterstitialAd3Loading) {
                    AdRegistry.loadInterstitialAd3(activity) {}
                }
                if (!AdRegistry.isInterstitialAd4Loading) {
                    AdRegistry.loadInterstitialAd4(activity) {}
                }
                if (!AdRegistry.isInterstitialAd5Loading) {
                    AdRegistry.loadInterstitialAd5(activity) {}
                }
            } else {
                // Cascade paths
                when {
                    // Shows the first non-null slot in order one to five through
                    // AdRegistry.showInterstitialAd, with the caller's callback wrapped in
                    // InterstitialCallbackTrueOnDismiss.
                    AdRegistry.interstitialAd1 != null -> {
                        AdRegistry.showInterstitialAd(
                            activity,
                            AdRegistry.interstitialAd1!!,
                            InterstitialCallbackTrueOnDismiss(callback)
                        )
                    }

                    AdRegistry.interstitialAd2 != null -> {
                        AdRegistry.showInterstitialAd(
                            activity,
                            AdRegistry.interstitialAd2!!,
                            InterstitialCallbackTrueOnDismiss(callback)
                        )
                        // Showing slot N requests loads only for slots 1 to N-1 that are not
                        // loading, so slot 1's branch requests none and slot 5's branch requests
                        // four.
                        if (!AdRegistry.isInterstitialAd1Loading) {
                            AdRegistry.loadInterstitialAd1(activity) {}
                        }
                    }

                    AdRegistry.interstitialAd3 != null -> {
                        AdRegistry.showInterstitialAd(
                            activity,
                            AdRegistry.interstitialAd3!!,
                            InterstitialCallbackTrueOnDismiss(callback)
                        )
                        if (!AdRegistry.isInterstitialAd1Loading) {
                            AdRegistry.loadInterstitialAd1(activity) {}
                        }
                        if (!AdRegistry.isInterstitialAd2Loading) {
                            AdRegistry.loadInterstitialAd2(activity) {}
                        }
                    }

                    AdRegistry.interstitialAd4 != null -> {
                        AdRegistry.showInterstitialAd(
                            activity,
                            AdRegistry.interstitialAd4!!,
                            InterstitialCallbackTrueOnDismiss(callback)
                        )
                        if (!AdRegistry.isInterstitialAd1Loading) {
                            AdRegistry.loadInterstitialAd1(activity) {}
                        }
                        if (!AdRegistry.isInterstitialAd2Loading) {
                            AdRegistry.loadInterstitialAd2(activity) {}
                        }
                        if (!AdRegistry.isInterstitialAd3Loading) {
                            AdRegistry.loadInterstitialAd3(activity) {}
                        }
                    }

                    AdRegistry.interstitialAd5 != null -> {
                        AdRegistry.showInterstitialAd(
                            activity,
                            AdRegistry.interstitialAd5!!,
                            InterstitialCallbackTrueOnDismiss(callback)
                        )
                        if (!AdRegistry.isInterstitialAd1Loading) {
                            AdRegistry.loadInterstitialAd1(activity) {}
                        }
                        if (!AdRegistry.isInterstitialAd2Loading) {
                            AdRegistry.loadInterstitialAd2(activity) {}
                        }
                        if (!AdRegistry.isInterstitialAd3Loading) {
                            AdRegistry.loadInterstitialAd3(activity) {}
                        }
                        if (!AdRegistry.isInterstitialAd4Loading) {
                            AdRegistry.loadInterstitialAd4(activity) {}
                        }
                    }

                    else -> {
                        // If no slot is found here, the caller gets false and all five slots are
                        // requested.
                        callback(false)
                        if (!AdRegistry.isInterstitialAd1Loading) {
                            AdRegistry.loadInterstitialAd1(activity) {}
                        }
                        if (!AdRegistry.isInterstitialAd2Loading) {
                            AdRegistry.loadInterstitialAd2(activity) {}
                        }
                        if (!AdRegistry.isInterstitialAd3Loading) {
                            AdRegistry.loadInterstitialAd3(activity) {}
                        }
                        if (!AdRegistry.isInterstitialAd4Loading) {
                            AdRegistry.loadInterstitialAd4(activity) {}
                        }
                        if (!AdRegistry.isInterstitialAd5Loading) {
                            AdRegistry.loadInterstitialAd5(activity) {}
                        }
                    }
                }
            }
        }

        /**
         * The first call skips the counter, goes straight to showInterstitial and latches
         * initialAdShown. Later calls advance the shared showCounter and show only on multiples of
         * adConfig.interstitialFrequency, otherwise reporting false. With frequency 4 and the
         * counter at 6, the next call makes it 7 and returns false, and the one after makes it 8
         * and shows.
         */
        fun showInterstitialIfDue(activity: Activity, callback: (Boolean) -> Unit) {
            ensureAdsLoaded(activity)
            if (!initialAdShown) {
                initialAdShown = true
                showInterstitial(activity, callback)
            } else {
                showCounter++
                if (showCounter % adConfig.interstitialFrequency == 0) {
                    showInterstitial(activity, callback)
                } else {
                    callback(false)
                }
            }
        }

        /**
         * Uses the same gating as showInterstitial, but the upsell goes through
         * BillingHelper.showPremiumDialog with the callback passed directly. A loaded ad is shown
         * by AdRegistry.showNativeFullScreen instead of the slot cascade, so that path requests no
         * reloads.
         */
        fun showNativeInterstitial(activity: FragmentActivity, callback: (Boolean) -> Unit) {
            val showAdsEnabled = adConfig.isPremium
            if (showAdsEnabled) {
                callback(false)
            } else if (!hasInterstitialLoaded() || adConfig.interstitialThreshold <= interstitialCooldownCount) {
                BillingHelper.showPremiumDialog(activity, callback)
                if (!AdRegistry.isInterstitialAd1Loading) {
                    AdRegistry.loadInterstitialAd1(activity) {}
                }
                if (!AdRegistry.isInterstitialAd2Loading) {
                    AdRegistry.loadInterstitialAd2(activity) {}
                }
                if (!AdRegistry.isInterstitialAd3Loading) {
                    AdRegistry.loadInterstitialAd3(activity) {}
                }
                if (!AdRegistry.isInterstitialAd4Loading) {
                    AdRegistry.loadInterstitialAd4(activity) {}
                }
                if (!AdRegistry.isInterstitialAd5Loading) {
                    AdRegistry.loadInterstitialAd5(activity) {}
                }
            } else {
                AdRegistry.showNativeFullScreen(activity, callback)
            }
        }

        /**
         * Shows only when onActivityVisible has marked an interstitial due, and otherwise reports
         * false. The due flag is cleared at the end of every path, the premium path included, so
         * each due mark allows one attempt.
         */
        fun showNativeIfDue(activity: Activity, adEvent: (Boolean) -> Unit) {
            val showAdsEnabled = adConfig.isPremium
            if (showAdsEnabled) {
                adEvent(false)
            } else {
                if (interstitialDue) {
                    if (!hasInterstitialLoaded() || adConfig.interstitialThreshold <= interstitialCooldownCount) {
                        // Wraps adEvent in a lambda for the dialog; the same five guarded loads as
                        // in the other upsell paths follow.
                        BillingHelper.showPremiumDialog(activity) { adEvent(it) }
                        if (!AdRegistry.isInterstitialAd1Loading) {
                            AdRegistry.loadInterstitialAd1(activity) {}
                        }
                        if (!AdRegistry.isInterstitialAd2Loading) {
                            AdRegistry.loadInterstitialAd2(activity) {}
                        }
                        if (!AdRegistry.isInterstitialAd3Loading) {
                            AdRegistry.loadInterstitialAd3(activity) {}
                        }
                        if (!AdRegistry.isInterstitialAd4Loading) {
                            AdRegistry.loadInterstitialAd4(activity) {}
                        }
                        if (!AdRegistry.isInterstitialAd5Loading) {
                            AdRegistry.loadInterstitialAd5(activity) {}
                        }
                    } else {
                        AdRegistry.showNativeFullScreen(activity, adEvent)
                    }
                } else {
                    adEvent(false)
                }
            }
            // Runs after the callback may already have fired synchronously, so a callback that
            // reads interstitialDue still sees true.
            interstitialDue = false
        }

        /**
         * Fragment-activity counterpart of showInterstitialIfDue: the same first-call latch and
         * counter rule, routed to showNativeInterstitial.
         */
        fun showInterstitialFragment(activity: FragmentActivity, callback: (Boolean) -> Unit) {
            ensureAdsLoaded(activity)
            if (!initialAdShown) {
                initialAdShown = true
                showNativeInterstitial(activity, callback)
            } else {
                showCounter++
                if (showCounter % adConfig.interstitialFrequency == 0) {
                    showNativeInterstitial(activity, callback)
                } else {
                    callback(false)
                }
            }
        }

        /**
         * Fills the layout at once if any slot is loaded and drops its queue entry. Otherwise it
         * shows a placeholder, queues the layout for the nativeAdLiveData observer, arms the
         * shimmer remover and requests every native slot that is not already loading.
         */
        fun attachNativeAd(activity: Activity, layout: FrameLayout, callingPlaceName: String) {
            // Example: nativeAdsThreshold 2 with noAdsCounter 2 returns here without clearing or
            // filling the layout.
            if (adConfig.nativeAdsThreshold <= noAdsCounter) {
                return
            }
            // A fresh PendingNativeToLoad is built on each call, so the remove and contains calls
            // below match a queued entry only through its equality, not identity.
            val pending = PendingNativeToLoad(layout, callingPlaceName)
            // Runs on every call that passes the threshold, before the loaded check decides what
            // goes into the layout.
            NativeAdHost.showNativeAd(activity, layout, "withNoAds", callingPlaceName)

            if (hasNativeLoaded()) {
                AdRegistry.populateNativeAd(activity, layout, callingPlaceName)
                pendingLayouts.remove(pending)
            } else {
                // The placeholder goes in before the shimmer remover is armed, since the remover
                // only clears the layout when its first child is tagged shimmer; for premium users
                // inflatePlaceholder leaves the layout empty.
                inflatePlaceholder(layout, callingPlaceName)
                if (!pendingLayouts.contains(pending)) {
                    pendingLayouts.offer(pending)
                }
                attachShimmerRemover(layout)
                // loadedNativeAd is checked apart from the five slots, so a layout can be
                // populated from it even though hasNativeLoaded was false; the layout stays queued
                // either way.
                if (AdRegistry.loadedNativeAd != null) {
                    AdRegistry.populateNativeAd(activity, layout, callingPlaceName)
                    if (!AdRegistry.isNativeAd1Loading) {
                        AdRegistry.loadNativeAd1(activity) {}
                    }
                    if (!AdRegistry.isNativeAd2Loading) {
                        AdRegistry.loadNativeAd2(activity) {}
                    }
                    if (!AdRegistry.isNativeAd3Loading) {
                        AdRegistry.loadNativeAd3(activity) {}
                    }
                    if (!AdRegistry.isNativeAd4Loading) {
                        AdRegistry.loadNativeAd4(activity) {}
                    }
                    if (!AdRegistry.isNativeAd5Loading) {
                        AdRegistry.loadNativeAd5(activity) {}
                    }
                } else {
                    if (!AdRegistry.isNativeAd1Loading) {
                        AdRegistry.loadNativeAd1(activity) {}
                    }
                    if (!AdRegistry.isNativeAd2Loading) {
                        AdRegistry.loadNativeAd2(activity) {}
                    }
                    if (!AdRegistry.isNativeAd3Loading) {
                        AdRegistry.loadNativeAd3(activity) {}
                    }
                    if (!AdRegistry.isNativeAd4Loading) {
                        AdRegistry.loadNativeAd4(activity) {}
                    }
                    if (!AdRegistry.isNativeAd5Loading) {
                        AdRegistry.loadNativeAd5(activity) {}
                    }
                }
            }
        }

        /**
         * Differs from attachNativeAd in three ways. It inflates the placeholder inline even for
         * premium users, and it passes the callback to populateNativeAdWithCallback when an ad
         * exists. It also calls the callback with false at once when neither a slot nor
         * loadedNativeAd holds an ad.
         */
        fun attachNativeAdWithCallback(
            activity: Activity,
            container: FrameLayout,
            placeName: String,
            callback: (Boolean) -> Unit
        ) {
            // The callback is not called when the threshold makes this return.
            if (adConfig.nativeAdsThreshold <= noAdsCounter) return

            val pending = PendingNativeToLoad(container, placeName)
            NativeAdHost.showNativeAd(activity, container, "withNoAds", placeName)

            if (hasNativeLoaded()) {
                AdRegistry.populateNativeAdWithCallback(activity, container, placeName, callback)
                pendingLayouts.remove(pending)
            } else {
                container.removeAllViews()
                // Inflating with a null parent and attachToRoot false returns the placeholder root
                // itself, which is then added to the container.
                val shimmerView = LayoutInflater.from(activity).inflate(
                    NativeAdHost.getPlaceholderResId(NativeAdHost.getNativeLayoutStyle(placeName)),
                    null,
                    false
                )
                container.addView(shimmerView)

                if (!pendingLayouts.contains(pending)) pendingLayouts.offer(pending)
                attachShimmerRemover(container)

                if (AdRegistry.loadedNativeAd != null) {
                    AdRegistry.populateNativeAdWithCallback(activity, container, placeName, callback)
                    if (!AdRegistry.isNativeAd1Loading) {
                        AdRegistry.loadNativeAd1(activity) {}
                    }
                    if (!AdRegistry.isNativeAd2Loading) {
                        AdRegistry.loadNativeAd2(activity) {}
                    }
                    if (!AdRegistry.isNativeAd3Loading) {
                        AdRegistry.loadNativeAd3(activity) {}
                    }
                    if (!AdRegistry.isNativeAd4Loading) {
                        AdRegistry.loadNativeAd4(activity) {}
                    }
                    if (!AdRegistry.isNativeAd5Loading) {
                        AdRegistry.loadNativeAd5(activity) {}
                    }
                } else {
                    // False is reported before the loads start. A later fill comes only through
                    // the queue, which calls attachNativeAd and never this callback.
                    callback(false)
                    if (!AdRegistry.isNativeAd1Loading) {
                        AdRegistry.loadNativeAd1(activity) {}
                    }
                    if (!AdRegistry.isNativeAd2Loading) {
                        AdRegistry.loadNativeAd2(activity) {}
                    }
                    if (!AdRegistry.isNativeAd3Loading) {
                        AdRegistry.loadNativeAd3(activity) {}
                    }
                    if (!AdRegistry.isNativeAd4Loading) {
                        AdRegistry.loadNativeAd4(activity) {}
                    }
                    if (!AdRegistry.isNativeAd5Loading) {
                        AdRegistry.loadNativeAd5(activity) {}
                    }
                }
            }
        }

        /**
         * splashInterstitialAd "off" skips everything. The match is exact and case-sensitive.
         */
        fun showAppOpenAd(activity: AppCompatActivity, callback: (Boolean) -> Unit) {
            if (adConfig.splashInterstitialAd == "off") {
                callback(false)
                return
            }

            // After the off check, premium users and any call made once initialAdShown is set get
            // false, so the app-open ad can show at most once per resetState.
            val showAdsEnabled = adConfig.isPremium
            if (showAdsEnabled) {
                callback(false)
            } else if (initialAdShown) {
                callback(false)
            } else if (!hasInterstitialLoaded() || adConfig.interstitialThreshold <= interstitialCooldownCount) {
                // The upsell path leaves initialAdShown false, so a later call can still show an
                // ad once slots load and the cooldown allows it.
                BillingHelper.showPremiumDialog(activity, callback)
                if (!AdRegistry.isInterstitialAd1Loading) {
                    AdRegistry.loadInterstitialAd1(activity) {}
                }
                if (!AdRegistry.isInterstitialAd2Loading) {
                    AdRegistry.loadInterstitialAd2(activity) {}
                }
                if (!AdRegistry.isInterstitialAd3Loading) {
                    AdRegistry.loadInterstitialAd3(activity) {}
                }
                if (!AdRegistry.isInterstitialAd4Loading) {
                    AdRegistry.loadInterstitialAd4(activity) {}
                }
                if (!AdRegistry.isInterstitialAd5Loading) {
                    AdRegistry.loadInterstitialAd5(activity) {}
                }
            } else {
                // Set before the cascade, so the flag stays true even when the final branch finds
                // no slot and reports false.
                initialAdShown = true
                if (AdRegistry.interstitialAd1 != null) {
                    // Uses the same slot order and the same lower-slot reload pattern as the
                    // cascade in showInterstitial.
                    AdRegistry.showInterstitialAd(activity, AdRegistry.interstitialAd1!!, InterstitialCallbackTrueOnDismiss(callback)
                    )
                } else if (AdRegistry.interstitialAd2 != null) {
                    AdRegistry.showInterstitialAd(activity, AdRegistry.interstitialAd2!!, InterstitialCallbackTrueOnDismiss(callback))
                    if (!AdRegistry.isInterstitialAd1Loading) {
                        AdRegistry.loadInterstitialAd1(activity) {}
                    }
                } else if (AdRegistry.interstitialAd3 != null) {
                    AdRegistry.showInterstitialAd(activity, AdRegistry.interstitialAd3!!, InterstitialCallbackTrueOnDismiss(callback))
                    if (!AdRegistry.isInterstitialAd1Loading) {
                        AdRegistry.loadInterstitialAd1(activity) {}
                    }
                    if (!AdRegistry.isInterstitialAd2Loading) {
                        AdRegistry.loadInterstitialAd2(activity) {}
                    }
                } else if (AdRegistry.interstitialAd4 != null) {
                    AdRegistry.showInterstitialAd(activity, AdRegistry.interstitialAd4!!, InterstitialCallbackTrueOnDismiss(callback))
                    if (!AdRegistry.isInterstitialAd1Loading) {
                        AdRegistry.loadInterstitialAd1(activity) {}
                    }
                    if (!AdRegistry.isInterstitialAd2Loading) {
                        AdRegistry.loadInterstitialAd2(activity) {}
                    }
                    if (!AdRegistry.isInterstitialAd3Loading) {
                        AdRegistry.loadInterstitialAd3(activity) {}
                    }
                } else if (AdRegistry.interstitialAd5 != null) {
                    AdRegistry.showInterstitialAd(activity, AdRegistry.interstitialAd5!!, InterstitialCallbackTrueOnDismiss(callback))
                    if (!AdRegistry.isInterstitialAd1Loading) {
                        AdRegistry.loadInterstitialAd1(activity) {}
                    }
                    if (!AdRegistry.isInterstitialAd2Loading) {
                        AdRegistry.loadInterstitialAd2(activity) {}
                    }
                    if (!AdRegistry.isInterstitialAd3Loading) {
                        AdRegistry.loadInterstitialAd3(activity) {}
                    }
                    if (!AdRegistry.isInterstitialAd4Loading) {
                        AdRegistry.loadInterstitialAd4(activity) {}
                    }
                } else {
                    // The caller gets false and all five slots are requested.
                    callback(false)
                    if (!AdRegistry.isInterstitialAd1Loading) {
                        AdRegistry.loadInterstitialAd1(activity) {}
                    }
                    if (!AdRegistry.isInterstitialAd2Loading) {
                        AdRegistry.loadInterstitialAd2(activity) {}
                    }
                    if (!AdRegistry.isInterstitialAd3Loading) {
                        AdRegistry.loadInterstitialAd3(activity) {}
                    }
                    if (!AdRegistry.isInterstitialAd4Loading) {
                        AdRegistry.loadInterstitialAd4(activity) {}
                    }
                    if (!AdRegistry.isInterstitialAd5Loading) {
                        AdRegistry.loadInterstitialAd5(activity) {}
                    }
                }
            }
        }


        // Removes the shimmer placeholder if no ad replaced it within the configured time
        fun attachShimmerRemover(h: FrameLayout?) {
            // adConfig.shimmerRemovalTime is read as milliseconds by delay. The view work is switched
            // to Main because views may only be touched there.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    delay(adConfig.shimmerRemovalTime)
                    withContext(Dispatchers.Main) {
                        // If the layout has no children, getChildAt(0) returns null and reading
                        // its tag throws; that exception, like a cancelled delay, reaches the
                        // catch below. A null layout still waits the full delay before doing
                        // nothing.
                        h?.let { layout ->
                            val tagValue = layout.getChildAt(0).tag
                            if (tagValue is String && tagValue == "shimmer") {
                                // Tagging the layout "no" marks it as abandoned: the
                                // nativeAdLiveData observer skips any layout with this tag, even
                                // after polling it from the queue.
                                layout.tag = "no"
                                layout.removeAllViews()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // InterstitialEvent
        fun onInterstitialEvent(priority: AdPriority?, enabled: Boolean) {
            // A HIGH priority event counts toward the flag only when enabled is true; every call
            // still increments the counter.
            if (priority == AdPriority.HIGH && enabled) {
                highPriorityInterstitialLoaded = true
            }
            interstitialEventCount++
            if (firstInterstitialAwaiting) {
                // ADS_RESPONSE_MATCHED needs both sides ready: interstitial through a HIGH hit or
                // three events, and native through its own HIGH flag or three events. Example:
                // with native already at 3 events, interstitial events low, low, low fire it on
                // the third. Only this method sends it, so if native readiness comes later the
                // event waits for the next interstitial event.
                if (highPriorityInterstitialLoaded || interstitialEventCount >= 3) {
                    if (highPriorityNativeLoaded || nativeEventCount >= 3) {
                        firstInterstitialAwaiting = false
                        // adEventListener must be set by this point, because the !! throws on
                        // null.
                        adEventListener!!.onAdsEvent(AdsEvent.ADS_RESPONSE_MATCHED)
                    }
                }
            }
        }

        // NativeEvent
        fun onNativeEvent(priority: AdPriority?, enabled: Boolean) {
            if (priority == AdPriority.HIGH && enabled) {
                highPriorityNativeLoaded = true
            }
            nativeEventCount++
            if (firstNativeAwaiting) {
                // NATIVE_INFLATION fires once, on the first native event that finds a HIGH enabled
                // load or a count of three, whatever the state of the interstitial side.
                if (highPriorityNativeLoaded || nativeEventCount >= 3) {
                    firstNativeAwaiting = false
                    adEventListener!!.onAdsEvent(AdsEvent.NATIVE_INFLATION)
                }
            }
        }

        // OnStateChanged
        override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
            // Only ON_RESUME does work. Both pending requests are handled in coroutines launched
            // on Main, so they run after this callback returns.
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    if (pendingNativeRefresh) {
                        currentActivity?.let { activity ->
                            CoroutineScope(Dispatchers.Main).launch {
                                // containerRef must be set while pendingNativeRefresh is true,
                                // since it is dereferenced with !!. The refresh flag is cleared
                                // even when the referenced container is no longer available.
                                NativeAdHost.containerRef!!.get()?.let { nativeContainer ->
                                    val placeName = NativeAdHost.placeName ?: ""
                                    attachNativeAd(activity, nativeContainer, placeName)
                                }
                                pendingNativeRefresh = false
                            }
                        }
                    }
                    if (pendingNativeShow) {
                        currentActivity?.let { activity ->
                            CoroutineScope(Dispatchers.Main).launch {
                                // Unlike the refresh flag, pendingNativeShow is cleared only when
                                // the banner container is still reachable, so a missing container
                                // keeps the request for the next resume.
                                NativeAdHost.bannerContainerRef?.get()?.let { bannerContainer ->
                                    AdRegistry.showBannerAd(activity, bannerContainer)
                                    pendingNativeShow = false
                                }
                            }
                        }
                    }
                }

                else -> {}
            }
        }

        /**
         * Clears the layout first, then adds the placeholder matching the layout style for
         * placeName, but only for non-premium users. Inflation errors are printed and leave the
         * layout empty.
         */
        fun inflatePlaceholder(h: FrameLayout, placeName: String) {
            try {
                h.removeAllViews()
                if (!adConfig.isPremium) {
                    h.addView(
                        LayoutInflater.from(h.context).inflate(
                            NativeAdHost.getPlaceholderResId(NativeAdHost.getNativeLayoutStyle(placeName)),
                            null,
                            false
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Fills the next queued layout once a native ad has been loaded
        init {
            // Each emission takes exactly one entry from the front of the queue, so N queued
            // layouts need N emissions; the emitted value itself is ignored.
            nativeAdLiveData.observeForever { _ ->
                try {
                    Log.d("AdmobManagerNative", "nativeLoaded ")
                    AdRegistry.logEvent("NativeAd_Filled")
                    if (pendingLayouts.isEmpty()) return@observeForever
                    // The entry is removed before its tag is checked, so a layout tagged "no"
                    // leaves the queue for good.
                    val pending = pendingLayouts.poll() ?: return@observeForever
                    val targetLayout = pending.layout
                    val placeNameLocal = pending.callingPlace
                    try {
                        if (targetLayout != null) {
                            val tagValue = targetLayout.tag
                            if (tagValue is String && tagValue == "no") return@observeForever
                            // If no slot is loaded yet, attachNativeAd may queue the layout again,
                            // now at the back of the queue.
                            currentActivity?.let { activity ->
                                attachNativeAd(activity, targetLayout, placeNameLocal)
                            }
                        }
                        // NativeAdHost.nativeContainerRef is also filled, unless it is tagged
                        // "no", using the polled entry's place name. This step is skipped when the
                        // queued layout was tagged "no", because that return leaves the whole
                        // observer.
                        NativeAdHost.nativeContainerRef?.get()?.let { nativeContainer ->
                            val nativeTag = nativeContainer.tag
                            if (!(nativeTag is String && nativeTag == "no")) {
                                currentActivity?.let { activity ->
                                    attachNativeAd(activity, nativeContainer, placeNameLocal)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Both coroutines run on Main and do nothing when disconnected, so only the log line runs
         * in that case.
         */
        override fun onNetworkConnectionChanged(connected: Boolean) {
            val connectionState = if (connected) "Connected" else "Disconnected"
            Log.d("AdmobManagerNative", "onNetworkConnectionChanged: $connectionState ")
            // Ensure consent loaded/refreshed
            CoroutineScope(Dispatchers.Main).launch {
                if (connected) {
                    // Consent is initialized only when consentManager reports it is not yet
                    // initialized, using the current activity's application context; with no
                    // activity it waits for a later connected callback.
                    if (!consentManager.isInitialized) {
                        currentActivity?.applicationContext?.let { applicationContext ->
                            consentManager.initialize(applicationContext)
                        }
                    }
                }
            }

            // Reload missing native ads
            CoroutineScope(Dispatchers.Main).launch {
                if (connected) {
                    Log.d("AdmobManagerNative", "CheckAndLoadNative: CurrentActivity = $currentActivity ")
                    // Only native slots are refilled here, using null checks as ensureAdsLoaded
                    // does; interstitial slots are left to the display paths.
                    currentActivity?.let { activity ->
                        if (AdRegistry.nativeAd1 == null) AdRegistry.loadNativeAd1(activity) {}
                        if (AdRegistry.nativeAd2 == null) AdRegistry.loadNativeAd2(activity) {}
                        if (AdRegistry.nativeAd3 == null) AdRegistry.loadNativeAd3(activity) {}
                        if (AdRegistry.nativeAd4 == null) AdRegistry.loadNativeAd4(activity) {}
                        if (AdRegistry.nativeAd5 == null) AdRegistry.loadNativeAd5(activity) {}
                    }
                }
            }
        }
    }
}
