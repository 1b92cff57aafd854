package com.cydator.sdk.feature.view;

import _sg.spot.SpotListener;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cydator.sdk.feature.model.GmSpaceLinkerConfig;

import java.util.ArrayList;
import java.util.List;

import app.task.DispatchRunnable;
import app.ui.ViewHelper;

/**
 * An auto-click spot on the game's screen: a numbered circle centred on (spotX, spotY) that the
 * user drags in mode 0. In any other mode (while a script plays) it lets touches through to the
 * game.
 */
public class GmTouchSpotView extends FrameLayout {
    public float spotX;
    public float spotY;
    public int spotType;
    public int mode;
    public final List<SpotListener> listeners = new ArrayList<>();
    private float grabX;
    private float grabY;

    public GmTouchSpotView(Activity activity, float x, float y, int spotType, SpotListener listener) {
        super(activity);
        this.spotX = x;
        this.spotY = y;
        this.spotType = spotType;
        listeners.add(listener);
        ViewHelper.inflateLayout("gamehelper_touch_spot", this);
        // The spot is 40 dp square, e.g. 120 px at density 3. Margins of -60 then centre it.
        int size = ViewHelper.instance.dpToPx(40f, activity);
        // Negative margins centre the circle on the point that the translation gives.
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = -size / 2;
        params.topMargin = -size / 2;
        setLayoutParams(params);
        // Because of the negative margins, the translation is where the spot's centre lands.
        setTranslationX(x);
        setTranslationY(y);
    }

    /** Puts the spot over the activity's content; its width reaches the listeners once laid out. */
    public void attach(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this);
        // Posted so that it runs after the first layout, once the width is known.
        post(new DispatchRunnable(this));
    }

    public void setConfig(GmSpaceLinkerConfig config) {
        setVisibility(config.getVisualStatus() ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode != 0) {
            // Returning false lets the touch fall through to the views beneath.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The finger's offset from the centre is kept, so the spot does not jump to the
                // finger when a drag starts.
                grabX = event.getRawX() - spotX;
                grabY = event.getRawY() - spotY;
                return true;
            case MotionEvent.ACTION_MOVE:
                spotX = event.getRawX() - grabX;
                spotY = event.getRawY() - grabY;
                setTranslationX(spotX);
                setTranslationY(spotY);
                for (SpotListener listener : listeners) {
                    listener.onMove(spotX, spotY, spotType);
                }
                return true;
            case MotionEvent.ACTION_UP:
            // Cancel ends a drag just as up does, so listeners hear the end of every drag.
            case MotionEvent.ACTION_CANCEL:
                for (SpotListener listener : listeners) {
                    listener.onMoveEnd(spotX, spotY);
                }
                return true;
            default:
                // Other actions, such as a second finger, are consumed without moving the spot.
                return true;
        }
    }
}
