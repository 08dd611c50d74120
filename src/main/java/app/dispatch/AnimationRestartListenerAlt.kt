/*
 * Replays a fixed animation on the fragment's pickInPinParking view each time an observed
 * animation finishes, ignoring start and repeat events.
 */
package app.dispatch

import android.view.animation.Animation

import com.android.gpsnavigation.ui.parkingmanager.PinParking

class AnimationRestartListenerAlt(private val parking: PinParking, private val animation: Animation) :
    Animation.AnimationListener {

    override fun onAnimationRepeat(anim: Animation?) {
    }

    override fun onAnimationStart(anim: Animation?) {
    }

    override fun onAnimationEnd(anim: Animation?) {
        // The view's current animation is cleared before the stored one starts, so only the
        // restarted one stays attached.
        parking.myBinding.pickInPinParking.clearAnimation()
        parking.myBinding.pickInPinParking.startAnimation(animation)
    }
}
