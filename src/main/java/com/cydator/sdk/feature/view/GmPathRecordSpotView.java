package com.cydator.sdk.feature.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.cydator.sdk.feature.model.GmPathRecordList;
import com.cydator.sdk.feature.model.GmPathRecordModel;

import app.simulateclick.adapter.UiTask;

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

    public GmPathRecordSpotView(Activity activity, GmPathRecordList records) {
        super(activity);
        this.activity = activity;
        this.records = records;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTime = event.getEventTime();
            path = new GmPathRecordModel();
            records.getRecordModelList().add(path);
        }
        if (path != null) {
            GmPathRecordModel.PathRecordCoordinateBean point = new GmPathRecordModel.PathRecordCoordinateBean();
            point.setX(event.getRawX());
            point.setY(event.getRawY());
            path.getCoordinates().add(point);
        }
        MotionEvent copy = MotionEvent.obtain(event);
        copy.setLocation(event.getRawX(), event.getRawY());
        new UiTask(activity, copy).run();
        return true;
    }
}
