/*
 * Runs one capture on the taker with the config's bitmap and the given roots, printing any
 * exception and reporting it to the callback as a null result. In every case the finally block
 * counts down the taker's latch, twice when improved screen capture is off, so waiting threads are
 * released even on failure.
 */
package taldalor

import capture.ScreenshotCallback
import screenshot2.ViewPosition

/**
 * Task for screenshot taking
 */
internal class ScreenshotTask(
        private val taker: ScreenshotTaker,
        private val viewRoots: List<ViewPosition>,
        private val config: ScreenshotTakerConfig,
        private val onScreenshotTaken: ScreenshotCallback
) : Runnable {
    override fun run() {
        val latch = taker.latch
        val isImprovedScreenCaptureInUse = config.isImprovedScreenCaptureInUse
        try {
            taker.capture(
                    config.bitmap,
                    onScreenshotTaken,
                    config,
                    viewRoots
            )
        } catch (e: Exception) {
            e.printStackTrace()
            onScreenshotTaken.onTaken(null)
        } finally {
            latch.countDown()
            if (! isImprovedScreenCaptureInUse) {
                latch.countDown()
            }
        }
    }
}
