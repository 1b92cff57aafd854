package _sg.feature;

import android.animation.ValueAnimator;

import app.config.AnimationUtils;

import com.cydator.sdk.feature.view.GmTouchSpotView;

import _sg.u0.d;
import _sg.u0.f;
import _sg.u0.i;

import java.util.Objects;

/**
 * Animates a spot over 500 ms by feeding SpotAnimationFunction a fraction running from 0 to 1.
 */
public final class SpotAnimationRunner implements Runnable {

    public final i record;

    public final f differX;
    public final f differY;
    public final GmTouchSpotView spotView;
    public final _sg.t0.a_2 onFinish;

    public SpotAnimationRunner(i objectRef, f floatRef, f floatRef2, GmTouchSpotView gmTouchSpotView, _sg.t0.a_2 function0) {
        this.record = objectRef;
        this.differX = floatRef;
        this.differY = floatRef2;
        this.spotView = gmTouchSpotView;
        this.onFinish = function0;
    }

    @Override
    public final void run() {
        i objectRef = this.record;
        f floatRef = this.differX;
        f floatRef2 = this.differY;
        GmTouchSpotView gmTouchSpotView = this.spotView;
        _sg.t0.a_2 function0 = this.onFinish;
        d.e(objectRef, "$record");
        d.e(floatRef, "$differX");
        d.e(floatRef2, "$differY");
        d.e(gmTouchSpotView, "$this_apply");
        AnimationUtils animationUtils = AnimationUtils.INSTANCE;
        SpotAnimationFunction function = new SpotAnimationFunction(objectRef, floatRef, floatRef2, gmTouchSpotView, function0);
        Objects.requireNonNull(animationUtils);
        d.e(function, "call");
        // A new animator is created on every run, so calling run twice starts two overlapping
        // animations. Each frame moves the spot by that fraction of differX and differY.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(500L);
        animator.addUpdateListener(new AnimationUpdateListener(function));
        animator.start();
    }
}
