/*
 * Applies each frame of a ValueAnimator to a view. Types 0 and 1 both scale it evenly on X and Y
 * from a Float value. Any other type sets its height from an Int value and reassigns the layout
 * params so the view lays out again.
 */
package app.simulateclick.adapter

import android.animation.ValueAnimator
import android.view.View

class ViewAnimatorListener(private val gmView: View, private val animType: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (animType) {
            0 -> {
                val value = animation.animatedValue as Float
                gmView.scaleX = value
                gmView.scaleY = value
            }

            1 -> {
                val value = animation.animatedValue as Float
                gmView.scaleX = value
                gmView.scaleY = value
            }

            else -> {
                val value = animation.animatedValue as Int
                val layoutParams = gmView.layoutParams
                layoutParams.height = value
                gmView.layoutParams = layoutParams
            }
        }
    }
}
