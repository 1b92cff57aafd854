package com.cydator.sdk.feature.floatview;

import app.touch.GmTouchListener;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root view of the floating game window; declared with the members its callers use so far.
 */
public class GmFloatWindow extends FrameLayout {
    public BaseFloatWindow configurationChangedListener;

    public GmFloatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchListener(GmTouchListener listener) {
    }

    public void setLayoutListener(OnLayoutListener listener) {
    }
}
