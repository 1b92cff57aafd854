package com.cydator.sdk.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A speech bubble with an arrow; declared with the members its callers use so far.
 */
public class GmBubbleView extends FrameLayout {
    public GmBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackGroundColor(int color) {
    }

    public void setRadius(int radius) {
    }

    public void setOffset(int offset) {
    }

    public int getArrowWidth() {
        return 0;
    }
}
