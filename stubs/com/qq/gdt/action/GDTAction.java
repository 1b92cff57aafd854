// Stand-in for Tencent's GDT action (ad attribution) SDK: records what it is told as log
// lines under the tag "GDTAction".
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class GDTAction {

    static final String TAG = "GDTAction";

    public static void init(Context context, String userActionSetId, String secretKey) {
        Log.i(TAG, "init setId=" + userActionSetId);
    }

    public static void start() {
        Log.i(TAG, "start");
    }

    public static void logAction(String action, JSONObject params) {
        Log.i(TAG, "logAction " + action + " " + params);
    }

    public static void logAction(String action) {
        Log.i(TAG, "logAction " + action);
    }
}
