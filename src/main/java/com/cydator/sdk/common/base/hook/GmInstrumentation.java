/*
 * Replaces the normal pause and stop dispatch for one activity: the one whose local class name
 * equals inPipActivity. For that activity it sets Activity's private mCalled flag by reflection
 * instead of calling the superclass method, so the activity's own handler is not run on this path,
 * yet the framework's check of mCalled after the call still passes. On stop it also reports the
 * activity as backgrounded, fires onLifeCycleCall and clears inPipActivity, so later stops take
 * the normal route. Every other activity goes through the standard Instrumentation path.
 */
package com.cydator.sdk.common.base.hook;

import _sg.callback.VoidCallback;
import _sg.lifecycle.AppLifecycle;
import _sg.text.TextBuilder;

import android.app.Activity;
import android.app.Instrumentation;
import android.util.Log;

import java.lang.reflect.Field;

public class GmInstrumentation extends Instrumentation {
    /**
     * One shared instance; callers set inPipActivity and onLifeCycleCall on it directly, with no
     * synchronization.
     */
    public static GmInstrumentation instance = new GmInstrumentation();
    /**
     * 正在切画中画的Activity
     */
    public String inPipActivity = "";
    /**
     * Run after the marked activity's stop has been reported as backgrounded; it may be null,
     * which is checked before the call.
     */
    public VoidCallback onLifeCycleCall;
    public boolean isInitSuccess = false;

    /**
     * 画中画
     */
    @Override
    public void callActivityOnPause(Activity activity) {
        // Matching is by class name, so every instance of the marked activity class is treated the
        // same way.
        if (activity.getLocalClassName().equals(inPipActivity)) {
            try {
                // Setting mCalled to true takes the place of the super call, so the framework's
                // check that onPause reached Activity does not throw.
                Field calledField = Activity.class.getDeclaredField("mCalled");
                calledField.setAccessible(true);
                calledField.set(activity, true);
            } catch (Exception e) {
                // On failure the pause is only logged and is not dispatched to the activity.
                Log.d("dqs", TextBuilder.create(">>>>>>>>>>>>>>>> hook callActivityOnPause error ").append(Log.getStackTraceString(e)).toString());
            }
        } else {
            super.callActivityOnPause(activity);
        }
    }

    /**
     * 切画中画
     */
    @Override
    public void callActivityOnStop(Activity activity) {
        if (activity.getLocalClassName().equals(inPipActivity)) {
            try {
                Field calledField = Activity.class.getDeclaredField("mCalled");
                calledField.setAccessible(true);
                calledField.set(activity, true);
                // Backgrounding is reported here by hand because the normal stop path is skipped.
                AppLifecycle.onActivityBackgrounded(activity);
                if (!inPipActivity.isEmpty()) {
                    VoidCallback lifeCall = this.onLifeCycleCall;
                    if (lifeCall != null) {
                        lifeCall.onDone();
                    }
                }
                // Clearing the name makes the override one-shot: the next pause or stop of this
                // class runs normally.
                inPipActivity = "";
            } catch (Exception e) {
                Log.d("dqs", TextBuilder.create(">>>>>>>>>>>>>>>> hook callActivityOnStop error  ").append(Log.getStackTraceString(e)).toString());
            }
        } else {
            super.callActivityOnStop(activity);
        }
    }
}
