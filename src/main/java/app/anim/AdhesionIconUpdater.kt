/*
 * Moves one of the controller's two adhesion views sideways on each frame. Kind 0 shifts
 * rightAdhesion left and any other kind shifts leftAdhesion right, each from the captured start by
 * adhesionSize times the wrapped animator's float value.
 */
package app.anim

import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref

class AdhesionIconUpdater(
    private val animator: ValueAnimator,
    private val owner: FloatWindowController,
    private val translationBefore: Ref.FloatRef,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val value = animator.animatedValue as Float
                // With a start of 0, adhesionSize 40 and value 0.5, rightAdhesion lands at
                // translationX -20.
                owner.rightAdhesion.translationX = translationBefore.element - owner.adhesionSize * value
            }
            else -> {
                val value = animator.animatedValue as Float
                owner.leftAdhesion.translationX = translationBefore.element + owner.adhesionSize * value
            }
        }
    }
}
