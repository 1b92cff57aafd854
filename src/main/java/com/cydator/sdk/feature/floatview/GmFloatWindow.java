package com.cydator.sdk.feature.floatview;

import app.touch.GmTouchListener;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The root view of the floating game window. Every touch goes first to its touch listener (drag
 * and pinch); the content gets the touches the listener leaves, so a tap still reaches it.
 */
public class GmFloatWindow extends FrameLayout {
    public BaseFloatWindow configurationChangedListener;
    private GmTouchListener touchListener;
    private OnLayoutListener layoutListener;

    public GmFloatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchListener(GmTouchListener listener) {
        touchListener = listener;
    }

    /** The listener runs once, right after the next layout. */
    public void setLayoutListener(OnLayoutListener listener) {
        layoutListener = listener;
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchListener != null && touchListener.onTouch(event)) {
            // The window is being moved or resized: the content's touch is cancelled, so the
            // gesture doesn't end in a tap.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        OnLayoutListener listener = layoutListener;
        if (listener != null) {
            layoutListener = null;
            // Posted, so that what it changes is laid out in a pass of its own.
            post(listener.action::invoke);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (configurationChangedListener != null) {
            configurationChangedListener.onConfigurationChanged(newConfig);
        }
    }
}
