package app.config

import android.animation.Animator
import android.view.View
import android.widget.ImageView

/**
 * The spots' animations; declared with the members its callers use so far.
 */
object AnimationUtils {
    @JvmField
    val instance = this

    fun scaleAnimate(view: View, duration: Long, listener: Animator.AnimatorListener?, values: FloatArray) {
    }

    fun animatePoint(view: ImageView, startTime: Long, duration: Long, from: FloatArray, to: FloatArray) {
    }
}
