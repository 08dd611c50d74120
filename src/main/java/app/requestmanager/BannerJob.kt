/*
 * Loads at most one queued banner per execute call under the scheduler's banner lock, then waits
 * bannerDelay milliseconds outside the lock to space banner requests apart.
 */
package app.requestmanager

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

// Job for Banner ads
class BannerJob(private val scheduler: RequestScheduler, private val bannerDelay: Long) {
    suspend fun execute() {
        scheduler.bannerMutex.withLock {
            val bannerAdRequest = scheduler.bannerQueue.poll()
            if (bannerAdRequest != null){
                bannerAdRequest.adView.loadAd(scheduler.adRequest.value)
                Log.d(scheduler.logTag, "execute: BannerAd ${bannerAdRequest.name} ")
            }
        }
        delay(bannerDelay)
    }
}
