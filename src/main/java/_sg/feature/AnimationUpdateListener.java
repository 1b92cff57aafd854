package _sg.feature;

import android.animation.ValueAnimator;

/**
 * Hands each frame's animated fraction to the slide spot's second-point step.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpotAnimationFunction function;

    public AnimationUpdateListener(SpotAnimationFunction function) {
        this.function = function;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is passed on as it is, so the animator's value type must be what the
        // function expects.
        function.invoke(animation.getAnimatedValue());
    }
}
