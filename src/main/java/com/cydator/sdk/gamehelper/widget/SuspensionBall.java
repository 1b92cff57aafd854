package com.cydator.sdk.gamehelper.widget;

import app.gamehelper.dialog.ClickHandler;
import gamehelper.accelerate.BoxMarker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The floating ball. A tap opens the features through its box marker, the SuspensionController.
 */
public class SuspensionBall extends TextView {
    public BoxMarker boxMarker;

    public SuspensionBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the constructor, so a ball inflated from layout XML reacts to taps too.
        setOnClickListener(new ClickHandler(this));
    }
}
