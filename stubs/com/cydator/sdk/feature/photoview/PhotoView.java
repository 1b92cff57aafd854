// Stand-in for the zoomable photo view library that the SDK bundles renamed: a plain ImageView.
package com.cydator.sdk.feature.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
