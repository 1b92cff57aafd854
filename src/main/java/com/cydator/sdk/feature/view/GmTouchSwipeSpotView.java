package com.cydator.sdk.feature.view;

import android.content.Context;
import android.view.View;

/**
 * A slide spot (two points) on the game's screen; declared with the members its callers use so
 * far, the auto-click feature draws it.
 */
public class GmTouchSwipeSpotView extends View {
    public GmTouchSwipeSpotView(Context context) {
        super(context);
    }

    public void refresh() {
    }
}
