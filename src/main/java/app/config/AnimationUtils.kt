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
        // The animator passes through the values in order, e.g. {1f, 1.3f, 1f} grows the view and
        // then shrinks it back.
        val animator = ValueAnimator.ofFloat(*values).setDuration(duration)
        animator.addUpdateListener(ViewAnimatorListener(view, 0))
        // With a null listener the animation still runs, only without callbacks.
        listener?.let { animator.addListener(it) }
        animator.start()
    }

    /**
     * The touch point's pop: its scale runs from from[0] to to[0] and its alpha from from[1] to
     * to[1]. startTime is when the touch began; the pop starts now.
     */
    fun animatePoint(view: ImageView, startTime: Long, duration: Long, from: FloatArray, to: FloatArray) {
        // Runs 0 to 1 and derives both properties from the fraction, e.g. from = {0.5, 1}, to =
        // {1.5, 0} gives scale 1.0 and alpha 0.5 halfway. from and to need at least two elements
        // each.
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration)
        animator.addUpdateListener {
            val fraction = it.animatedFraction
            val scale = from[0] + (to[0] - from[0]) * fraction
            view.scaleX = scale
            view.scaleY = scale
            view.alpha = from[1] + (to[1] - from[1]) * fraction
        }
        animator.start()
    }
}
