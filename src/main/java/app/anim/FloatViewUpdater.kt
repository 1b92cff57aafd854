/*
 * Slides the floating window sideways while an animation runs, writing layoutParams.x each frame
 * and pushing it to the window manager.
 */
package app.anim

import android.animation.ValueAnimator

class FloatViewUpdater(
    private val owner: FloatWindowController,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                try {
                    // Kind 0 interpolates from lastX to targetX by the fraction: lastX 100,
                    // targetX 500 and fraction 0.25 give x 200.
                    val fraction = animation.animatedFraction
                    owner.layoutParams.x =
                        owner.lastX + ((owner.targetX - owner.lastX) * fraction).toInt()
                    owner.windowManager.updateViewLayout(owner.floatWindow, owner.layoutParams)
                } catch (_: Exception) {
                    // Any failed update stops the controller's animator instead of failing again
                    // on each later frame.
                    owner.animator.cancel()
                }
            }
            else -> {
                // Other kinds take x straight from the animator's Int value, without exception
                // handling.
                owner.layoutParams.x = animation.animatedValue as Int
                owner.windowManager.updateViewLayout(owner.floatWindow, owner.layoutParams)
            }
        }
    }
}
