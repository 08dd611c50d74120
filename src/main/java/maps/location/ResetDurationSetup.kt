/*
 * Sets a ValueAnimator's duration to zero, so it finishes at once.
 */
package maps.location

import android.animation.ValueAnimator

object ResetDurationSetup : (ValueAnimator) -> Unit {

    override fun invoke(valueAnimator: ValueAnimator): Unit {
        valueAnimator.duration = 0
        return Unit
    }
}
