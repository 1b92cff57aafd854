package com.cydator.sdk.feature.view;

import android.content.Context;
import android.view.View;

/**
 * The point that follows a recorded touch path; declared with the members its callers use so far.
 */
public class GmPathRecordSpotView extends View {
    public static final int DEFAULT_FLAG = 0;
    public long startTime;

    public GmPathRecordSpotView(Context context) {
        super(context);
    }
}
