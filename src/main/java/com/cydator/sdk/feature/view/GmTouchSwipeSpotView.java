package com.cydator.sdk.feature.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import _sg.spot.SpotListener;

/**
 * A slide spot on the game's screen: its start and end points, joined by a line that follows
 * them as they are dragged.
 */
public class GmTouchSwipeSpotView extends FrameLayout implements SpotListener {
    public final GmTouchSpotView start;
    public final GmTouchSpotView end;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GmTouchSwipeSpotView(Activity activity, GmTouchSpotView start, GmTouchSpotView end) {
        super(activity);
        this.start = start;
        this.end = end;
        setWillNotDraw(false);
        paint.setColor(Color.parseColor("#B300BCC6"));
        // The spot's constructor sets its layout params, so they exist here. The line is a quarter
        // of a spot's width, e.g. 30 px for a 120 px spot.
        paint.setStrokeWidth(start.getLayoutParams().width / 4f);
        // The spots become children of this view. addView throws if either already has a parent.
        addView(start);
        addView(end);
        start.listeners.add(this);
        end.listeners.add(this);
    }

    public void attach(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // spotX and spotY are the spots' centres, so the line runs from centre to centre.
        canvas.drawLine(start.spotX, start.spotY, end.spotX, end.spotY, paint);
    }

    @Override
    public void onMove(float x, float y, int spotType) {
        refresh();
    }

    @Override
    public void onMoveEnd(float x, float y) {
        refresh();
    }

    @Override
    public void onSizeChange(int size) {
    }
}
