/*
 * Restarts the held animation on pickInParkHere whenever a watched animation ends, so it repeats
 * while this listener stays attached.
 */
package app.dispatch

import android.view.animation.Animation
import com.android.gpsnavigation.ui.parkingmanager.ParkHere

class LoopAnimationEndListener(private val parkHere: ParkHere, private val animation: Animation) : Animation.AnimationListener {
    override fun onAnimationStart(anim: Animation?) {}

    override fun onAnimationEnd(anim: Animation?) {
        // The old animation is cleared before the restart.
        parkHere.myBinding.pickInParkHere.clearAnimation()
        parkHere.myBinding.pickInParkHere.startAnimation(animation)
    }

    override fun onAnimationRepeat(anim: Animation?) {}
}
