package com.cydator.sdk.feature.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * The countdown ring of the path recording: the ring fills as the progress runs to its maximum,
 * with the seconds left in its middle.
 */
public class GmCircleProgressBar extends View {
    public ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private float max = 100f;
    private long total;
    private boolean ended;

    public GmCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the animation's value out of max; at max it runs onEnd, once. */
    public static void updateProgress(GmCircleProgressBar bar, long duration, float max, Function0<?> onEnd, ValueAnimator animation) {
        bar.total = duration;
        bar.max = max;
        // The animator must animate Float values. Any other type fails this cast.
        bar.progress = (Float) animation.getAnimatedValue();
        bar.invalidate();
        // Falling below max again rearms onEnd, so a restarted countdown fires it once more.
        if (bar.progress < max) {
            bar.ended = false;
        } else if (!bar.ended) {
            bar.ended = true;
            onEnd.invoke();
        }
    }

    /** The whole seconds left, e.g. 3 at the start of a 3000 ms countdown. */
    private int secondsLeft() {
        // E.g. max 100, progress 50 and total 3000 ms give ceil(1.5) = 2. Because it rounds up, 0
        // shows only at the very end.
        return (int) Math.ceil((max - progress) / max * total / 1000f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is inset by one stroke width on every side, so the stroke is not clipped at the
        // view's edges.
        float stroke = getWidth() / 10f;
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FF00BCC6"));
        RectF ring = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // The arc starts at the top (-90°) and sweeps clockwise, reaching 180° at half of max.
        canvas.drawArc(ring, -90f, 360f * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(getHeight() / 2f);
        canvas.drawText(String.valueOf(secondsLeft()), getWidth() / 2f, getHeight() * 0.68f, paint);
    }
}
