// Stand-in for the 996 statistics SDK's setup: records what it is told as log lines under the
// tag "SDKConfigure". init answers at once on the calling thread: it fails when it has no live
// activity to start on, and succeeds otherwise.
package com.xqhy.statistics;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.xqhy.statistics.listener.IInitCallback;

public class SDKConfigure {

    private static final String TAG = "SDKConfigure";

    public static void preInit(Application application) {
        Log.i(TAG, "preInit");
    }

    public static void init(Activity activity, String appId, String appKey, String channelId, IInitCallback callback) {
        Log.i(TAG, "init appId=" + appId + " channelId=" + channelId);
        if (activity == null || activity.isFinishing()) {
            callback.initError(-1, "no activity to start on");
        } else {
            callback.initSuccess();
        }
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity.getClass().getSimpleName());
    }
}
