/*
 * Keeps the pickInParkHere view animating by starting the held animation again each time an
 * animation this listener watches ends.
 */
package app.dispatch

import android.view.animation.Animation
import com.android.gpsnavigation.ui.parkingmanager.ParkHere

class BlinkAnimationEndListener(private val parkHere: ParkHere, private val animation: Animation) : Animation.AnimationListener {
    override fun onAnimationStart(anim: Animation?) {}

    override fun onAnimationEnd(anim: Animation?) {
        // Clearing first detaches the ended animation before the restart.
        parkHere.myBinding.pickInParkHere.clearAnimation()
        parkHere.myBinding.pickInParkHere.startAnimation(animation)
    }

    override fun onAnimationRepeat(anim: Animation?) {}
}
