package com.cydator.sdk.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list with a header that hides above its top; declared with the members its callers use so far.
 */
public class GmPagerListView extends ListView {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Public and never set here. It holds whatever height its users assign.
     */
    public int headerHeight;

    public GmPagerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
