/*
 * Starts at most one queued native load per execute call under the scheduler's native lock, then
 * waits nativeAdDelay milliseconds after releasing it to space requests.
 */
package app.requestmanager

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

// Job for Native ads
class NativeJob(private val scheduler: RequestScheduler, private val nativeAdDelay: Long) {
    suspend fun execute() {
        scheduler.nativeMutex.withLock {
            val nativeAd = scheduler.loaderQueue.poll()
            if (nativeAd != null){
                nativeAd.loader.loadAd(scheduler.adRequest.value)
                Log.d(scheduler.logTag, "execute: Native ${nativeAd.name}")
            }
        }
        delay(nativeAdDelay)
    }
}
