/*
 * Restarts the given animation on the parking fragment's pickInPinParking view whenever a listened
 * animation ends; start and repeat callbacks do nothing.
 */
package app.dispatch

import android.view.animation.Animation

import com.android.gpsnavigation.ui.parkingmanager.PinParking

class AnimationRestartListener(private val parking: PinParking, private val animation: Animation):
    Animation.AnimationListener {

    override fun onAnimationRepeat(anim: Animation?) {
    }

    override fun onAnimationStart(anim: Animation?) {
    }

    override fun onAnimationEnd(anim: Animation?) {
        // If attached to that same animation, each end starts it again, so it loops until removed.
        parking.myBinding.pickInPinParking.clearAnimation()
        parking.myBinding.pickInPinParking.startAnimation(animation)
    }
}
