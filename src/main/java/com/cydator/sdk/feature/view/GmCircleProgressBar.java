package com.cydator.sdk.feature.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * The countdown ring of the path recording; declared with the members its callers use so far.
 */
public class GmCircleProgressBar extends View {
    public ValueAnimator animator;

    public GmCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void updateProgress(GmCircleProgressBar bar, long duration, float max, Function0<?> onEnd, ValueAnimator animation) {
    }
}
