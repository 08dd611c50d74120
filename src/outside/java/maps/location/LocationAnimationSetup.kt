package maps.location

import android.animation.ValueAnimator
import maps.animation.PathEvaluator

/**
 * Prepares each location animator: one-second path animation, with the caller's block applied
 * last.
 */
class LocationAnimationSetup(
    private val pathEvaluator: PathEvaluator,
    private val onUpdate: (ValueAnimator.() -> Unit)?
) : (ValueAnimator) -> Unit {

    override fun invoke(valueAnimator: ValueAnimator): Unit {
        valueAnimator.duration = 1000L
        // The evaluator drives both interpolation and value evaluation, so its cached state is reset first
        pathEvaluator.cachedState = null
        valueAnimator.interpolator = pathEvaluator
        valueAnimator.setEvaluator(pathEvaluator)
        // Runs after the defaults, so the caller's block can override duration, interpolator or
        // evaluator.
        onUpdate?.invoke(valueAnimator)
        return Unit
    }
}
