/*
 * Starts at most one queued interstitial load per execute call while holding the scheduler's
 * interstitial lock; the loaded ad or error arrives later through the request's own callback.
 */
package app.requestmanager

import android.util.Log
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

// Job for Interstitial ads
class InterstitialJob(private val scheduler: RequestScheduler, private val interstitialDelay: Long) {
    suspend fun execute() {
        scheduler.interstitialMutex.withLock {
            val interstitialAdRequest = scheduler.interstitialQueue.poll()
            if (interstitialAdRequest != null){
                InterstitialAd.load(interstitialAdRequest.context,
                    interstitialAdRequest.adId,
                    scheduler.adRequest.value,
                    interstitialAdRequest.loadCallback)
                Log.d(scheduler.logTag, "execute: Interstitial ${interstitialAdRequest.name}")
            }
        }
        // The pause runs after the lock is released, so it does not hold the interstitial lock
        // while waiting.
        delay(interstitialDelay)
    }
}
