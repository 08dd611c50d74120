/*
 * Queues ad load requests of three kinds and keeps one worker job per kind. Each request method
 * checks its arguments and adds the request to its kind's queue under a lock on that queue,
 * skipping duplicates. It then calls scheduleJob, which runs on the IO scope and takes the kind's
 * mutex. It starts a new worker through launchRequest only when the job it last stored is missing
 * or no longer active. Banner and interstitial workers run on Main and native workers on IO, and
 * any error from a request method is logged rather than thrown.
 */
package app.requestmanager

import android.content.Context
import android.util.Log

import app.requestmanager.RequestType.BannerType
import app.requestmanager.RequestType.InterstitialType
import app.requestmanager.RequestType.NativeType

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedQueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RequestScheduler {
    private val tag = "RequestSchedulerModule"
    internal val logTag get() = tag

    /**
     * These are the jobs last launched for each kind; this class writes them only in scheduleJob,
     * under the matching mutex.
     */
    internal var nativeJob: Job? = null
    internal var bannerJob: Job? = null
    internal var interstitialJob: Job? = null

    /**
     * The request is built once, on the first read of value, and shared after that.
     */
    internal val adRequest = lazy {
        AdRequest.Builder().build()
    }

    /**
     * These delays are in milliseconds (5_000L is five seconds) and are passed to each new worker;
     * this class never reassigns them.
     */
    private var bannerDelay = 5_000L
    private var nativeDelay = 5_000L
    private var interstitialDelay = 5_000L

    // Native requests are offered on the caller's thread and polled on the IO one.
    internal val loaderQueue = ConcurrentLinkedQueue<NativeRequestQueue>()
    /**
     * LinkedList is not thread-safe, so this class touches these queues only inside synchronized
     * blocks on the queue itself.
     */
    internal val bannerQueue = LinkedList<BannerRequestQueue>()
    internal val interstitialQueue = LinkedList<InterstitialRequestQueue>()

    /**
     * SupervisorJob keeps one failing worker from cancelling the scope or its other children;
     * plain launch calls default to IO.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Each mutex makes the check of a kind's stored job and its replacement one step, so two
     * concurrent scheduleJob calls cannot both launch.
     */
    internal val bannerMutex = Mutex()
    internal val nativeMutex = Mutex()
    internal val interstitialMutex = Mutex()

    /**
     * Maps a kind to a new worker given this scheduler and the delay, and attaches a completion
     * handler for that kind whether the job finishes, fails or is cancelled.
     */
    private fun launchRequest(
        instruction: RequestType,
        delay: Long
    ): Job = when (instruction) {
        BannerType -> {
            scope.launch(Dispatchers.Main) {
                BannerJob(this@RequestScheduler, delay)
                    .execute()
            }
        }

        NativeType -> {
            scope.launch {
                NativeJob(this@RequestScheduler, delay)
                    .execute()
            }
        }

        InterstitialType -> {
            scope.launch(Dispatchers.Main) {
                InterstitialJob(this@RequestScheduler, delay)
                    .execute()
            }
        }

        else -> throw IllegalArgumentException("Unknown Instruction Type ")
    }.also { job ->
        job.invokeOnCompletion(
            JobCancelHandler(
                this,
                instruction
            )
        )
    }

    fun requestInterstitial(
        context: Context,
        adId: String,
        callback: InterstitialAdLoadCallback?,
        type: InterstitialType,
        tag: String?,
    ) {
        try {
            if (type == InterstitialType) {
                Log.d(
                    this.tag,
                    "Request receive:${InterstitialType::class.simpleName} $tag , delay = $interstitialDelay"
                )

                // A null callback or tag makes requireNotNull throw IllegalArgumentException,
                // which is caught below and logged, so nothing is queued.
                requireNotNull(callback)
                requireNotNull(tag)
                val request =
                    InterstitialRequestQueue(context, adId, callback, tag)
                // A request equal to one already queued is dropped and schedules nothing.
                synchronized(interstitialQueue) {
                    if (!interstitialQueue.contains(request)) {
                        interstitialQueue.offer(request)
                        // The call only launches a coroutine, so the queue lock is held briefly.
                        scheduleJob(type)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(this.tag, "Interstitial request not queued: $tag", e)
        }
    }

    fun requestNative(
        adLoader: AdLoader?,
        type: NativeType,
        tag: String?,
    ) {
        try {
            if (type == NativeType) {
                Log.d(this.tag, "Request receive:${NativeType::class.simpleName} $tag")

                requireNotNull(adLoader)
                requireNotNull(tag)
                val request = NativeRequestQueue(adLoader, tag)
                // The queue is concurrent, but contains followed by offer still needs this lock to
                // be atomic.
                synchronized(loaderQueue) {
                    if (!loaderQueue.contains(request)) {
                        loaderQueue.offer(request)
                        scheduleJob(type)
                    }
                }
            } else {
                Log.d(this.tag, "load: UnknownAd Type")
            }
        } catch (e: Exception) {
            Log.e(this.tag, "Native request not queued: $tag", e)
        }
    }

    fun requestBanner(
        adView: AdView?,
        type: BannerType,
        tag: String?
    ) {
        try {
            if (type == BannerType) {
                Log.d(this.tag, "Request receive:${BannerType::class.simpleName} $tag")

                requireNotNull(adView)
                requireNotNull(tag)
                val queue = BannerRequestQueue(adView, tag)
                synchronized(bannerQueue) {
                    if (!bannerQueue.contains(queue)) {
                        bannerQueue.offer(queue)
                        scheduleJob(type)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(this.tag, "Banner request not queued: $tag", e)
        }
    }

    // Starts a request job for the type unless one is already active.
    internal fun <T : RequestType> scheduleJob(
        instruction: T
    ) {
        // The caller never suspends, and the mutex is taken later on IO.
        scope.launch {
            when (instruction) {
                BannerType -> bannerMutex.withLock {
                    // The check passes when the job is null, completed or cancelled; if a finished
                    // bannerJob has isActive false, a new job starts with bannerDelay 5000.
                    if (bannerJob?.isActive != true || bannerJob == null) {
                        bannerJob = launchRequest(instruction, bannerDelay)
                    }
                }

                NativeType -> nativeMutex.withLock {
                    if (nativeJob?.isActive != true || nativeJob == null) {
                        nativeJob = launchRequest(instruction, nativeDelay)
                    }
                }

                InterstitialType -> interstitialMutex.withLock {
                    if (interstitialJob?.isActive != true || interstitialJob == null) {
                        interstitialJob = launchRequest(instruction, interstitialDelay)
                    }
                }
            }
        }
    }
}
