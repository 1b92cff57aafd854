package com.cydator.sdk.feature.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.cydator.sdk.feature.model.GmPathRecordList;
import com.cydator.sdk.feature.model.GmPathRecordModel;

import android.view.View;

import app.media.MediaTask;
import app.simulateclick.adapter.UiTask;
import app.ui.ViewHelper;
import kotlin.jvm.internal.Ref;

/**
 * Lies over the game while a path is recorded: each touch, from down to up, becomes one recorded
 * path of screen points, and is passed on to the game as it happens.
 */
public class GmPathRecordSpotView extends FrameLayout {
    public static final int DEFAULT_FLAG = 0;
    public long startTime;
    private final Activity activity;
    private final GmPathRecordList records;
    private GmPathRecordModel path;
    // marks the finger while it is down
    private View point;

    public GmPathRecordSpotView(Activity activity, GmPathRecordList records) {
        super(activity);
        this.activity = activity;
        this.records = records;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each down starts a new path and adds it to the list at once, so the touch's points
            // are kept even if no up follows.
            startTime = event.getEventTime();
            path = new GmPathRecordModel();
            records.getRecordModelList().add(path);
            point = ViewHelper.inflateLayout("gamehelper_path_record_point", this, false);
            addView(point);
            Ref.LongRef duration = new Ref.LongRef();
            duration.element = 300L;
            // Posted so that it runs once the point view is attached.
            point.post(new MediaTask(point, this, duration));
        }
        if (point != null) {
            // Raw coordinates are screen points. Half the marker's layout size is subtracted so
            // the marker is centred on the finger.
            point.setTranslationX(event.getRawX() - point.getLayoutParams().width / 2f);
            point.setTranslationY(event.getRawY() - point.getLayoutParams().height / 2f);
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                removeView(point);
                point = null;
            }
        }
        if (path != null) {
            // Every event of the touch adds a point, the down and the up included.
            GmPathRecordModel.PathRecordCoordinateBean point = new GmPathRecordModel.PathRecordCoordinateBean();
            point.setX(event.getRawX());
            point.setY(event.getRawY());
            path.getCoordinates().add(point);
        }
        // A copy is passed on and its location set to the raw screen point, so this event itself
        // is left unchanged.
        MotionEvent copy = MotionEvent.obtain(event);
        copy.setLocation(event.getRawX(), event.getRawY());
        new UiTask(activity, copy).run();
        // Always true, so this view receives the whole gesture.
        return true;
    }
}
