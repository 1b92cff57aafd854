package com.cydator.sdk.feature.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A speech bubble: a rounded box in the given colour with an arrow on its top edge, offset from
 * the left so that it points at the view the bubble explains.
 */
public class GmBubbleView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int arrowWidth;
    private int radius;
    private int offset;

    public GmBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // This is 12 dp in pixels, e.g. 36 px at density 3.
        arrowWidth = (int) (12 * context.getResources().getDisplayMetrics().density);
        // The arrow stands on the box's top edge, in this padding.
        setPadding(getPaddingLeft(), getPaddingTop() + arrowWidth / 2, getPaddingRight(), getPaddingBottom());
    }

    public void setBackGroundColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    /** The arrow's left edge, from the bubble's left. */
    public void setOffset(int offset) {
        this.offset = offset;
        invalidate();
    }

    public int getArrowWidth() {
        return arrowWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = arrowWidth / 2;
        // Clamped so that the whole arrow stays within the bubble's width. A negative offset puts
        // it at the left edge.
        int left = Math.max(0, Math.min(offset, getWidth() - arrowWidth));
        // The box starts half an arrow's width down, which leaves room for the arrow's tip to
        // reach y 0.
        canvas.drawRoundRect(new RectF(0, top, getWidth(), getHeight()), radius, radius, paint);
        path.reset();
        path.moveTo(left, top);
        path.lineTo(left + arrowWidth / 2f, 0);
        path.lineTo(left + arrowWidth, top);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
