package app.config

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import app.simulateclick.adapter.ViewAnimatorListener

/**
 * The spots' animations.
 */
object AnimationUtils {
    @JvmField
    val instance = this

    /** Scales the view through the given values. */
    fun scaleAnimate(view: View, duration: Long, listener: Animator.AnimatorListener?, values: FloatArray) {
        val animator = ValueAnimator.ofFloat(*values).setDuration(duration)
        animator.addUpdateListener(ViewAnimatorListener(view, 0))
        listener?.let { animator.addListener(it) }
        animator.start()
    }

    fun animatePoint(view: ImageView, startTime: Long, duration: Long, from: FloatArray, to: FloatArray) {
    }
}
