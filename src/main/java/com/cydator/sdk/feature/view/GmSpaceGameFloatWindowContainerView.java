package com.cydator.sdk.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the game's view inside the floating game window.
 */
public class GmSpaceGameFloatWindowContainerView extends FrameLayout {
    /**
     * The only constructor takes attrs, as inflation from a layout needs.
     */
    public GmSpaceGameFloatWindowContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
