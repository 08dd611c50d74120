package app.requestmanager

// Clears the scheduler's job for the given request type, then schedules a new one for it.
class JobCancelHandler(
    private val scheduler: RequestScheduler,
    private val state: RequestType
) : (Throwable?) -> Unit {
    /**
     * The throwable is ignored, so the job is rescheduled after both normal completion and
     * cancellation.
     */
    override fun invoke(e: Throwable?) {
        when (state) {
            RequestType.BannerType -> scheduler.bannerJob = null
            RequestType.NativeType -> scheduler.nativeJob = null
            RequestType.InterstitialType -> scheduler.interstitialJob = null
        }
        // The slot is cleared before this call, so scheduleJob always sees it empty.
        scheduler.scheduleJob(state)
    }
}
