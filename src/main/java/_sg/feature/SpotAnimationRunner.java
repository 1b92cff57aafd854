/*
 * Runnable that starts a spot's slide animation. When run, it builds a SpotAnimationFunction over
 * the same record, offset and view references. It drives that function with a 500 ms ValueAnimator
 * from 0 to 1 through an AnimationUpdateListener. As a Runnable, it can be posted so the animation
 * starts later on the receiving thread.
 */
package _sg.feature;

import android.animation.ValueAnimator;

import app.config.AnimationUtils;

import com.cydator.sdk.feature.view.GmTouchSpotView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.Objects;

public final class SpotAnimationRunner implements Runnable {

    public final ObjectRef record;

    public final FloatRef differX;
    public final FloatRef differY;
    public final GmTouchSpotView spotView;
    public final kotlin.jvm.functions.Function0 onFinish;

    public SpotAnimationRunner(ObjectRef objectRef, FloatRef floatRef, FloatRef floatRef2, GmTouchSpotView gmTouchSpotView, kotlin.jvm.functions.Function0 function0) {
        this.record = objectRef;
        this.differX = floatRef;
        this.differY = floatRef2;
        this.spotView = gmTouchSpotView;
        this.onFinish = function0;
    }

    @Override
    public final void run() {
        ObjectRef objectRef = this.record;
        FloatRef floatRef = this.differX;
        FloatRef floatRef2 = this.differY;
        GmTouchSpotView gmTouchSpotView = this.spotView;
        kotlin.jvm.functions.Function0 function0 = this.onFinish;
        Intrinsics.checkNotNullParameter(objectRef, "$record");
        Intrinsics.checkNotNullParameter(floatRef, "$differX");
        Intrinsics.checkNotNullParameter(floatRef2, "$differY");
        Intrinsics.checkNotNullParameter(gmTouchSpotView, "$this_apply");
        AnimationUtils animationUtils = AnimationUtils.INSTANCE;
        // A new function is built on each run, but it shares the Ref objects, so values written to
        // them before the animation starts are seen by every frame.
        SpotAnimationFunction function = new SpotAnimationFunction(objectRef, floatRef, floatRef2, gmTouchSpotView, function0);
        Objects.requireNonNull(animationUtils);
        Intrinsics.checkNotNullParameter(function, "call");
        // The animator is local and not kept, so each run starts an independent 500 ms animation
        // that this runner cannot cancel.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(500L);
        animator.addUpdateListener(new AnimationUpdateListener(function));
        animator.start();
    }
}
