package com.cydator.sdk.feature.view;

import _sg.spot.SpotListener;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.cydator.sdk.feature.model.GmSpaceLinkerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * An auto-click spot on the game's screen. Only the members its callers use so far are declared;
 * the auto-click feature gives it its view and dragging.
 */
public class GmTouchSpotView extends FrameLayout {
    public float spotX;
    public float spotY;
    public int spotType;
    public int mode;
    public final List<SpotListener> listeners = new ArrayList<>();

    public GmTouchSpotView(Activity activity, float x, float y, int spotType, SpotListener listener) {
        super(activity);
        this.spotX = x;
        this.spotY = y;
        this.spotType = spotType;
        listeners.add(listener);
    }

    public void attach(View view) {
    }

    public void setConfig(GmSpaceLinkerConfig config) {
    }
}
