// Stand-in for ByteDance AppLog (Juliang attribution): records what it is told as log lines
// under the tag "AppLog" and writes its own init line through the config's logger.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {

    private static final String TAG = "AppLog";

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void init(Context context, InitConfig config, Activity activity) {
        Log.i(TAG, "init appId=" + config.appId + " channel=" + config.channel);
        if (config.logger != null) {
            config.logger.log("AppLog started for " + config.appId, null);
        }
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, "onEventV3 " + event + " " + params);
    }
}
